/*
 * Stand-in for the Google Mobile Ads SDK (not to be had here): only the members this app calls.
 * Every load succeeds; show() reports shown, then the reward where there is one, then dismissed.
 */
package com.google.android.gms.ads;

public class RequestConfiguration {
    private final String maxAdContentRating;

    private RequestConfiguration(String maxAdContentRating) {
        this.maxAdContentRating = maxAdContentRating;
    }

    public static class Builder {
        private String maxAdContentRating = "";

        public Builder setMaxAdContentRating(String rating) {
            maxAdContentRating = rating;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(maxAdContentRating);
        }
    }
}
