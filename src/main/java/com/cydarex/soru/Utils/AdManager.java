/*
 * Loads interstitial ads and shows them per ad unit id, through one shared instance. loadAd keeps
 * at most one ready ad and one pending load per unit in two maps. showAd uses a ready ad after a
 * one-second break dialog; when no ad is ready it runs the caller's action at once and starts a
 * load. The action also runs when the activity is finishing, when the noads preference is 1, when
 * an ad fails to show, and when an ad is dismissed. A new load follows each failure to show and
 * each dismissal, so the unit is refilled for the next call.
 */
package com.cydarex.soru.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.cydarex.soru.R;

import java.util.HashMap;
import java.util.Map;

public class AdManager {
    private static AdManager instance;
    /**
     * Holds ready ads by unit id. An entry is removed when its ad is shown or fails to show, so
     * each loaded ad is shown at most once.
     */
    private final Map<String, InterstitialAd> adMap = new HashMap<>();
    /**
     * True while a load for that unit is running. Either load result sets it back to false, so a
     * later loadAd can start again.
     */
    private final Map<String, Boolean> adLoadingMap = new HashMap<>();
    /**
     * One dialog reused across calls; setupDialog builds a new one when the stored one's context
     * is not the calling activity.
     */
    private Dialog adLoadingDialog;

    /**
     * synchronized, so two first calls at the same time still create only one instance.
     */
    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** Reklam yükleme */
    public void loadAd(Context context, String adUnitId) {
        // Skips a unit that is already loading or already has a ready ad, so repeated calls do not
        // start duplicate requests.
        if (Boolean.TRUE.equals(adLoadingMap.get(adUnitId)) || adMap.containsKey(adUnitId)) return;

        adLoadingMap.put(adUnitId, true);
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(context, adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                adMap.put(adUnitId, interstitialAd);
                adLoadingMap.put(adUnitId, false);
                Log.d("AdManager", "Reklam y\u00fcklendi: " + adUnitId);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Leaves no entry and resets the flag, so the next showAd or loadAd retries the
                // load.
                adMap.remove(adUnitId);
                adLoadingMap.put(adUnitId, false);
                Log.e("AdManager", "Reklam y\u00fcklenemedi: " + adUnitId + " Hata: " + loadAdError.getMessage());
            }
        });
    }

    /** Reklam göster */
    public void showAd(Activity activity, String adUnitId, Runnable onAdClosedAction) {
        // A finishing or destroyed activity cannot show a dialog or an ad, so the action runs at
        // once and no load starts.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            if (onAdClosedAction != null) onAdClosedAction.run();
            return;
        }

        // Only the exact string 1 turns ads off; an unset preference reads as an empty string, and
        // ads still show.
        String noads = PreferencesManager.getPrefData(activity, "noads");
        if ("1".equals(noads)) {
            if (onAdClosedAction != null) onAdClosedAction.run();
            return;
        }

        InterstitialAd interstitialAd = adMap.get(adUnitId);
        if (interstitialAd != null) {
            // setupDialog must run first so that adLoadingDialog is non-null and built for this
            // activity before show is called.
            setupDialog(activity);
            adLoadingDialog.show();
            Handler handler = new Handler(Looper.getMainLooper());
            // The dialog stays up for one second before the ad. The activity is checked again
            // because it may close during that wait.
            handler.postDelayed(() -> {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            if (adLoadingDialog != null && adLoadingDialog.isShowing() && !activity.isFinishing() && !activity.isDestroyed()) {
                                adLoadingDialog.dismiss();
                            }
                            // The ad leaves the map once it is on screen, so a second showAd for
                            // this unit takes the no-ad path until the load after dismissal
                            // finishes.
                            adMap.remove(adUnitId);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            if (adLoadingDialog != null && adLoadingDialog.isShowing() && !activity.isFinishing() && !activity.isDestroyed()) {
                                adLoadingDialog.dismiss();
                            }
                            // The ad that failed is dropped, so the load below fetches a new
                            // one; the caller's action still runs.
                            adMap.remove(adUnitId);
                            if (onAdClosedAction != null) onAdClosedAction.run();
                            loadAd(activity, adUnitId);
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            if (onAdClosedAction != null) onAdClosedAction.run();
                            // Starts the next load only after dismissal, so a later showAd can
                            // find a ready ad.
                            loadAd(activity, adUnitId);
                        }
                    });
                    interstitialAd.show(activity);
                } else {
                    // The activity closed during the delay: its break dialog is closed with it and
                    // let go, so the singleton does not keep the activity.
                    if (adLoadingDialog != null && !activity.isDestroyed()) adLoadingDialog.dismiss();
                    adLoadingDialog = null;
                }
            }, 1000);
        } else {
            // With no ready ad the caller does not wait: the action runs now, and a load starts
            // for the next call.
            if (onAdClosedAction != null) onAdClosedAction.run();
            loadAd(activity, adUnitId);
        }
    }

    private void setupDialog(Activity activity) {
        // Builds a new dialog when none exists or when the stored one's context is not equal to
        // this activity.
        if (adLoadingDialog == null || !adLoadingDialog.getContext().equals(activity)) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Inflated with a null parent because the dialog provides the container for the view.
            View dialogView = inflater.inflate(R.layout.dialog_ad_break, null);
            dialogBuilder.setView(dialogView);
            // Not cancelable, so the back button cannot close it; it is dismissed from the show
            // and failure callbacks, or when the activity closes during the delay.
            dialogBuilder.setCancelable(false);

            adLoadingDialog = dialogBuilder.create();
            // The transparent window background lets the layout draw its own background in place
            // of the default dialog frame.
            if (adLoadingDialog.getWindow() != null) {
                adLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }
}
