/*
 * Stand-in for the Google Mobile Ads SDK (not to be had here): only the members this app calls.
 * Every load succeeds; show() reports shown, then the reward where there is one, then dismissed.
 * A test may set that shows fail instead.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    /** When set, the shows from now on fail, as an expired ad's do; false unless a test sets it. */
    public static boolean failShow;

    private FullScreenContentCallback callback;

    /** The ad arrives on the main thread, after the call has returned. */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Shown and closed at once: shown, then dismissed, on the main thread; or failed to show, if {@link #failShow} is set. */
    public void show(Activity activity) {
        // The activity is ignored, and one ad can be shown again and again; in the SDK a second
        // show of the same ad fails.
        boolean fail = failShow;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) return;
            if (fail) {
                callback.onAdFailedToShowFullScreenContent(new AdError("not shown"));
                return;
            }
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        });
    }
}
