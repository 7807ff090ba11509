package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' listener (ad services are not rebuilt): every callback is empty.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdImpression() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
