// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: no ad is ever
// served, so an interstitial never loads and the app goes on without it.
package com.facebook.ads;

public class AdError {

    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
