// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: no ad is ever served, so
// a requested interstitial fails to load and says so to its listener.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
