// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: no ad is ever served, so
// a requested interstitial fails to load and says so to its listener.
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
