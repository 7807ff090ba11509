/*
 * Renders the activity's native banner once it loads: it inflates theme_native_ban into
 * downtails_bann, fills it with the ad's call to action, advertiser name, social context and
 * sponsored label, adds the ad options view, and registers the icon, title and any call-to-action
 * button as clickable. The container and banner view are stored in DownTailsActivity's adContainer
 * and nativeBannerView. Clicks and impressions are logged through SocialAppUtils under "downplay",
 * while load errors and media downloads are ignored.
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

final class DownTailsAdListener implements NativeAdListener {
    final DownTailsActivity activity;
    DownTailsAdListener(DownTailsActivity activity){
        this.activity=activity;
    }
    public final void onAdLoaded(Ad loadedAd) {
        // The identity check renders only the ad object this activity holds; callbacks for any
        // other Ad are ignored.
        if (activity.bannerAd != null && activity.bannerAd == loadedAd) {
            NativeBannerAd ad = activity.bannerAd;
            if (ad != null && ad.isAdLoaded()) {
                // An invalidated ad is dropped before any layout work, leaving the container
                // empty.
                if (ad.isAdInvalidated()) {
                    return;
                }
                // Clears any earlier registration of this ad before it is bound to the newly
                // inflated view below.
                ad.unregisterView();
                activity.adContainer = activity.findViewById(R.id.downtails_bann);
                LayoutInflater inflater = LayoutInflater.from(activity);
                // Add the ad view to your activity layout
                // Inflated with attachToRoot false; the view is added to the container explicitly
                // on the next line.
                activity.nativeBannerView = (LinearLayout)inflater.inflate(R.layout.theme_native_ban, activity.adContainer, false);
                activity.adContainer.addView(activity.nativeBannerView);
                // Create native UI using the ad metadata.
                RelativeLayout adChoicesContainer = activity.nativeBannerView.findViewById(R.id.ad_choices_container);
                // The options view gets the whole container as its ad layout; removeAllViews
                // empties the choices container first, so the options view ends up as its only
                // child.
                AdOptionsView adOptionsView = new AdOptionsView(activity, ad, activity.adContainer);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);
                TextView nativeAdTitle = activity.nativeBannerView.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = activity.nativeBannerView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdSponsoredLabel = activity.nativeBannerView.findViewById(R.id.native_ad_sponsored_label);
                AdIconView nativeAdIconView = activity.nativeBannerView.findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = activity.nativeBannerView.findViewById(R.id.native_ad_call_to_action);
                nativeAdCallToAction.setText(ad.getAdCallToAction());
                // Without a call to action the button becomes INVISIBLE, keeping its space, and is
                // left out of the clickable views below.
                nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(ad.getAdvertiserName());
                nativeAdSocialContext.setText(ad.getAdSocialContext());
                nativeAdSponsoredLabel.setText(ad.getSponsoredTranslation());
                // Register the icon, title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdIconView);
                clickableViews.add(nativeAdTitle);
                if(ad.hasCallToAction()) {
                    clickableViews.add(nativeAdCallToAction);
                }
                // Binds the whole banner to the ad with the icon view as its icon; only the views
                // in clickableViews react to taps.
                ad.registerViewForInteraction(activity.nativeBannerView, nativeAdIconView, clickableViews);
            }
        }

    }
    /**
     * Load failures are not handled, so the banner slot just stays empty.
     */
    public final void onError(Ad ad, AdError adError) {
    }
    public final void onAdClicked(Ad ad) {
        // Logs a click with the shared event prefix, screen "downplay" and action "left";
        // impressions below use action "show".
        SocialAppUtils.logTrackingEvent(activity,SocialAppUtils.eventPrefix,"downplay","left");
    }
    public final void onLoggingImpression(Ad ad) {
        SocialAppUtils.logTrackingEvent(activity,SocialAppUtils.eventPrefix,"downplay","show");
    }
    public final void onMediaDownloaded(Ad ad) {
    }

}
