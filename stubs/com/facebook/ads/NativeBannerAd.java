/*
 * Stub of the Audience Network native banner: loadAd always reports a loaded ad on the next
 * main-thread turn, unlike the real SDK, which fetches an ad over the network and can call onError
 * instead.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Facebook Audience Network's native banner (ad services are not rebuilt): loadAd
 * reports a loaded ad with fixed placeholder texts on the main thread; registered views report
 * clicks, and registration reports one impression.
 */
public class NativeBannerAd implements Ad {
    private NativeAdListener listener;
    private boolean loaded;
    private final List<View> clickableViews = new ArrayList<>();

    public NativeBannerAd(Context context, String placementId) {
    }

    public LoadAdConfigBuilder buildLoadAdConfig() {
        return new LoadAdConfigBuilder();
    }

    public void loadAd(LoadAdConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdvertiserName() {
        return "Advertiser";
    }

    public String getAdSocialContext() {
        return "Ad";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public void registerViewForInteraction(View adView, AdIconView iconView, List<View> views) {
        for (View view : views) {
            view.setOnClickListener(v -> listener.onAdClicked(this));
            clickableViews.add(view);
        }
        listener.onLoggingImpression(this);
    }

    public void unregisterView() {
        for (View view : clickableViews) {
            view.setOnClickListener(null);
        }
        clickableViews.clear();
    }

    public void destroy() {
        loaded = false;
    }

    public final class LoadAdConfigBuilder {
        public LoadAdConfigBuilder withAdListener(NativeAdListener adListener) {
            listener = adListener;
            return this;
        }

        public LoadAdConfig build() {
            return new LoadAdConfig();
        }
    }

    public static final class LoadAdConfig {
    }
}
