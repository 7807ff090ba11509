/*
 * Requests a new interstitial for MainActivity when the shown one is closed, under the same
 * 10-second limit that showInterstitialAd applies through the shared static
 * MainActivity.lastAdTime. Every other callback only calls the base class.
 */
package com.eldaza.screenflash.colorthemes.caactvity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

final class MainInterstitialListener extends AdListener {
    final MainActivity activity;

    MainInterstitialListener(MainActivity activity){
        this.activity=activity;
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
        // Example: a close 15,000 ms after the last request passes, records the new time and
        // loads; a close 6,000 ms after it returns with no load.
        long currentTime = System.currentTimeMillis();
        if (null != MainActivity.lastAdTime && Math.abs(currentTime - MainActivity.lastAdTime) <= 10000) {
            return;
        }
        MainActivity.lastAdTime = System.currentTimeMillis();
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
    }

    @Override
    public final void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
    }
}
