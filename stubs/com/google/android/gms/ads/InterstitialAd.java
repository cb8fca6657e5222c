/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. No ad ever fills, as with
 * no network: a load with a listener reports that it failed, and nothing is ever loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Fails at once on the caller's thread; the SDK calls back later.
     */
    public void loadAd(AdRequest request) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    /** Shows nothing: no interstitial is ever loaded. */
    public void show() {
    }
}
