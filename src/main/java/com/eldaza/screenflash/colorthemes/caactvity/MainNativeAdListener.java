/*
 * Renders MainActivity's native banner once it loads, inflating theme_native_ban into main_bann
 * and filling it with the ad's call to action, advertiser name, social context and sponsored
 * label. It adds the ad options view, registers the icon, title and any call-to-action button for
 * clicks, and stores the container and view in MainActivity's adContainer and nativeBannerView.
 * Clicks and impressions are logged through SocialAppUtils under "main"; errors and media
 * downloads are ignored.
 */
package com.eldaza.screenflash.colorthemes.caactvity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.eldaza.screenflash.colorthemes.R;
import com.eldaza.screenflash.colorthemes.util.SocialAppUtils;

import java.util.ArrayList;
import java.util.List;

final class MainNativeAdListener implements NativeAdListener {
    final MainActivity activity;

    MainNativeAdListener(MainActivity activity){
        this.activity=activity;
    }
    public final void onAdLoaded(Ad loadedAd) {
        // Only the ad object the activity holds, compared by identity, gets rendered.
        if (activity.bannerAd != null && activity.bannerAd == loadedAd) {
            NativeBannerAd ad = activity.bannerAd;
            if (ad != null && ad.isAdLoaded()) {
                // An invalidated ad is dropped before the layout is touched, so the slot stays
                // empty.
                if (ad.isAdInvalidated()) {
                    return;
                }
                // Removes any earlier registration of this ad before it is bound to the new view
                // below.
                ad.unregisterView();
                activity.adContainer = activity.findViewById(R.id.main_bann);
                LayoutInflater inflater = LayoutInflater.from(activity);
                // Add the ad view to your activity layout
                activity.nativeBannerView = (LinearLayout)inflater.inflate(R.layout.theme_native_ban, activity.adContainer, false);
                activity.adContainer.addView(activity.nativeBannerView);
                // Create native UI using the ad metadata.
                RelativeLayout adChoicesContainer = activity.nativeBannerView.findViewById(R.id.ad_choices_container);
                // The container is passed as the ad layout; emptying the choices container first
                // leaves the options view as its only child.
                AdOptionsView adOptionsView = new AdOptionsView(activity, ad, activity.adContainer);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);
                TextView nativeAdTitle = activity.nativeBannerView.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = activity.nativeBannerView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdSponsoredLabel = activity.nativeBannerView.findViewById(R.id.native_ad_sponsored_label);
                AdIconView adIconView = activity.nativeBannerView.findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = activity.nativeBannerView.findViewById(R.id.native_ad_call_to_action);
                nativeAdCallToAction.setText(ad.getAdCallToAction());
                // INVISIBLE keeps the button's space when there is no call to action, and such a
                // button is also kept out of the clickable list.
                nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(ad.getAdvertiserName());
                nativeAdSocialContext.setText(ad.getAdSocialContext());
                nativeAdSponsoredLabel.setText(ad.getSponsoredTranslation());
                // Register the icon, title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(adIconView);
                clickableViews.add(nativeAdTitle);
                if(ad.hasCallToAction()) {
                    clickableViews.add(nativeAdCallToAction);
                }
                // Binds the banner with the icon view as the ad icon; taps count only on views in
                // clickableViews.
                ad.registerViewForInteraction(activity.nativeBannerView, adIconView, clickableViews);
            }
        }

    }
    /**
     * Load errors are not handled, leaving main_bann without a banner.
     */
    public final void onError(Ad ad, AdError adError) {
    }
    public final void onAdClicked(Ad ad) {
        // Logs a click with the shared prefix, screen "main" and action "left"; impressions log
        // action "show".
        SocialAppUtils.logTrackingEvent(activity,SocialAppUtils.eventPrefix,"main","left");
    }
    public final void onLoggingImpression(Ad ad) {
        SocialAppUtils.logTrackingEvent(activity,SocialAppUtils.eventPrefix,"main","show");
    }
    public final void onMediaDownloaded(Ad ad) {
    }

}
