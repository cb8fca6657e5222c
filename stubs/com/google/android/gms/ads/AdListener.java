/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. No ad ever fills, as with
 * no network: a load with a listener reports that it failed, and nothing is ever loaded.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
