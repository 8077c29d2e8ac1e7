/*
 * Stand-in for the Google Mobile Ads SDK (not to be had here): only the members this app calls.
 * Every load succeeds; show() reports shown, then the reward where there is one, then dismissed.
 * A test may set how the next shows end instead: closed before the reward, or failed to show.
 */
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public class RewardedInterstitialAd {
    /** How a show ends: watched to the end, closed before the reward, or not shown at all. */
    public enum Outcome { WATCHED, CLOSED_EARLY, FAILED }

    /** How the shows from now on end; WATCHED unless a test sets it. */
    public static Outcome outcome = Outcome.WATCHED;

    private FullScreenContentCallback callback;

    /** Set when this ad failed to show: it fails again on a later show, as a used or expired ad does. */
    private boolean failed;

    /** The ad arrives on the main thread, after the call has returned. */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedInterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new RewardedInterstitialAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Ends at once, on the main thread, as {@link #outcome} says: shown, the reward, dismissed. */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        // Only a failed ad stays spent; a watched or closed one shows again, unlike the SDK, where
        // each ad shows once.
        Outcome end = outcome;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (end == Outcome.FAILED || failed) {
                failed = true;
                if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError("not shown"));
                return;
            }
            if (callback != null) callback.onAdShowedFullScreenContent();
            // This reward has no amount or type, where the SDK's RewardItem gives both.
            if (end == Outcome.WATCHED) rewardListener.onUserEarnedReward(new RewardItem() {
            });
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
