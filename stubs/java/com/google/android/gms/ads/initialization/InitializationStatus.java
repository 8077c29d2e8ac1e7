/*
 * Stand-in for the Google Mobile Ads SDK (not to be had here): only the members this app calls.
 * Every load succeeds; show() reports shown, then the reward where there is one, then dismissed.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
