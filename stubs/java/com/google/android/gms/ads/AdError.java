/*
 * Stand-in for the Google Mobile Ads SDK (not to be had here): only the members this app calls.
 * Every load succeeds; show() reports shown, then the reward where there is one, then dismissed.
 */
package com.google.android.gms.ads;

/**
 * Carries no code or domain, unlike the SDK's AdError.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
