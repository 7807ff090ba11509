/*
 * Shows a grid of call themes under two looping preview videos, and opens CallTailsActivity for
 * whichever preview or theme is tapped. onCreate sets things up in order: an optional native
 * banner ad, an interstitial with a reload listener, a VideoListPresenter whose loader reports
 * back through onVideoListLoaded, and then the header videos and the adapter. Each tap that opens
 * the detail screen also calls showInterstitial. The static lastAdTime limits interstitial
 * requests to one per 10 seconds. onDestroy releases the banner ad and stops both videos.
 */
package com.eldaza.screenflash.colorthemes.caactvity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.eldaza.screenflash.colorthemes.R;
import com.eldaza.screenflash.colorthemes.util.ActivityProvider;
import com.eldaza.screenflash.colorthemes.util.SocialAppUtils;
import com.eldaza.screenflash.colorthemes.util.VideoListCallback;
import com.eldaza.screenflash.colorthemes.util.VideoListPresenter;
import com.eldaza.screenflash.colorthemes.awview.LoveVideoView;
import com.eldaza.screenflash.colorthemes.awview.ThGridView;
import com.eldaza.screenflash.colorthemes.adapter.CallThemeAdapter;
import com.eldaza.screenflash.colorthemes.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

public class PageCallActivity extends AppCompatActivity
        implements View.OnClickListener, ActivityProvider, VideoListCallback {
    private ThGridView gridView;
    private CallThemeAdapter adapter;
    private RelativeLayout videoLayout1;
    private RelativeLayout videoLayout2;
    private LoveVideoView video1;
    private LoveVideoView video2;
    /**
     * Starts empty so the adapter can be built before the loader replies. The grid click handler
     * reads this field at tap time, so it indexes the list that onVideoListLoaded delivered last.
     */
    private List<VideoItem> items = new ArrayList<>();
    NativeBannerAd nativeBannerAd;
    LinearLayout nativeAdContainer;
    NativeAdLayout bannerLayout;
    /**
     * Static, so every instance of this activity shares one 10 second window. It is null until the
     * first onCreate, which the null checks allow for.
     */
    static Long lastAdTime;


    /**
     * Points a header video at a raw resource through an android.resource URI built from the
     * package name and resource id, and makes it loop. Its surrounding layout then opens the
     * detail screen for that same raw video.
     */
    private void setupVideo(LoveVideoView videoView, RelativeLayout layout, int resId) {
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + resId));
        videoView.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            mp.start();
        });
        videoView.setOnCompletionListener(mp -> videoView.start());
        // Returning true tells the VideoView the error is handled, so its default error dialog is
        // not shown. The player is reset and stopped instead.
        videoView.setOnErrorListener((mp, what, extra) -> {
            mp.reset();
            stopVideo(videoView);
            return true;
        });

        // The detail screen gets type "raw" and the resource id under "videoraw".
        layout.setOnClickListener(v -> {
            Intent intent = new Intent(PageCallActivity.this, CallTailsActivity.class);
            intent.putExtra("videoraw", resId);
            intent.putExtra("type", "raw");
            startActivity(intent);
            showInterstitial();
        });
    }

    /**
     * Exceptions from stopPlayback are printed and swallowed, so one failing video does not keep
     * onDestroy from stopping the other.
     */
    private static void stopVideo(LoveVideoView videoView) {
        try {
            videoView.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * The loader calls this with the theme list. The activity's items and the adapter's themes are
     * pointed at the same list before the grid redraws.
     */
    @Override
    public void onVideoListLoaded(List<VideoItem> videoItems) {
        items = videoItems;
        adapter.themes = items;
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows a loaded interstitial. Otherwise it requests one, unless the last request or the
     * activity's creation was within 10 seconds. Example: created at t=0 ms and tapped at t=4000
     * with nothing loaded gives |4000 - 0| = 4000 <= 10000, so it returns. A tap at t=15000 sets
     * lastAdTime to 15000 and calls loadAd.
     */
    public void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            long currentTime = System.currentTimeMillis();
            if (lastAdTime != null && Math.abs(currentTime - lastAdTime) <= (10 * 1000)) {
                return;
            } else {
                lastAdTime = System.currentTimeMillis();
            }
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pagecall_fin) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_call);


        // The banner is requested only when SocialAppUtils reports the app installed. An exception
        // while building or loading it is swallowed, so the rest of onCreate still runs.
        if (SocialAppUtils.isSocialAppInstalled(this)) {
            try {
                nativeBannerAd = new NativeBannerAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");

                // Create listeners for the Native Ad
                NativeAdListener nativeAdListener = new NativeAdListener() {

                    @Override
                    public void onMediaDownloaded(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ignores callbacks for any ad object other than the one held here, and
                        // ads that are no longer loaded or have been invalidated.
                        if (nativeBannerAd == null || nativeBannerAd != ad) {
                            return;
                        }
                        if (nativeBannerAd == null || !nativeBannerAd.isAdLoaded() || nativeBannerAd.isAdInvalidated()) {
                            return;
                        }

                        nativeBannerAd.unregisterView();

                        // Add the Ad view into the ad container.
                        bannerLayout = findViewById(R.id.pagecall_bann);
                        LayoutInflater inflater = LayoutInflater.from(PageCallActivity.this);
                        // Inflated against bannerLayout for its layout parameters but not
                        // attached. With attachToRoot true, inflate would return bannerLayout and
                        // the LinearLayout cast would fail.
                        nativeAdContainer = (LinearLayout) inflater.inflate(R.layout.theme_native_ban, bannerLayout, false);
                        bannerLayout.addView(nativeAdContainer);

                        RelativeLayout adChoicesContainer = nativeAdContainer.findViewById(R.id.ad_choices_container);
                        AdOptionsView adOptionsView = new AdOptionsView(PageCallActivity.this, nativeBannerAd, bannerLayout);
                        adChoicesContainer.removeAllViews();
                        adChoicesContainer.addView(adOptionsView, 0);

                        // Create native UI using the ad metadata.
                        TextView nativeAdTitle = nativeAdContainer.findViewById(R.id.native_ad_title);
                        TextView nativeAdSocialContext = nativeAdContainer.findViewById(R.id.native_ad_social_context);
                        TextView sponsoredLabel = nativeAdContainer.findViewById(R.id.native_ad_sponsored_label);
                        AdIconView nativeAdIconView = nativeAdContainer.findViewById(R.id.native_icon_view);
                        Button nativeAdCallToAction = nativeAdContainer.findViewById(R.id.native_ad_call_to_action);

                        // Set the Text.
                        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                        // INVISIBLE rather than GONE keeps the button's space when the ad has no
                        // call to action.
                        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

                        // You can use the following to specify the clickable areas.
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(nativeAdIconView);
                        clickableViews.add(nativeAdTitle);
                        // The button is clickable only when the ad has a call to action, which
                        // matches its visibility above.
                        if (nativeBannerAd.hasCallToAction()) {
                            clickableViews.add(nativeAdCallToAction);
                        }
                        nativeBannerAd.registerViewForInteraction(
                                nativeAdContainer,
                                nativeAdIconView,
                                clickableViews);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Clicks log "left" and impressions log "show", under "pagecall" with
                        // SocialAppUtils.eventPrefix.
                        SocialAppUtils.logTrackingEvent(PageCallActivity.this, SocialAppUtils.eventPrefix, "pagecall", "left");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        SocialAppUtils.logTrackingEvent(PageCallActivity.this, SocialAppUtils.eventPrefix, "pagecall", "show");
                    }
                };
                // Load a new banner ad
                // Initiate a request to load an ad.
                nativeBannerAd.loadAd(
                        nativeBannerAd.buildLoadAdConfig()
                                .withAdListener(nativeAdListener)
                                .build());

            } catch (Exception e) {

            }
        }

        // Starts the window at creation, so a tap or ad close in the first 10 seconds adds no
        // request on top of the loadAd below.
        lastAdTime = System.currentTimeMillis();

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");

        // Only onAdClosed adds behaviour. It requests the next interstitial under the same 10
        // second rule as showInterstitial.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                long currentTime = System.currentTimeMillis();
                if (lastAdTime != null && Math.abs(currentTime - lastAdTime) <= (10 * 1000)) {
                    return;
                } else {
                    lastAdTime = System.currentTimeMillis();
                }
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }


        });
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // This activity is both the presenter's ActivityProvider and the loader's
        // VideoListCallback, so results arrive in onVideoListLoaded.
        presenter = new VideoListPresenter(this);
        presenter.loader.loadVideoList(presenter.activityProvider.getActivity(), this);

        gridView = findViewById(R.id.pagecall_grid);
        findViewById(R.id.pagecall_fin).setOnClickListener(this);

        // Inflated with no parent because the grid adopts it as its header view below.
        View headView = LayoutInflater.from(this).inflate(R.layout.head_layout, null);

        videoLayout1 = headView.findViewById(R.id.hand_videolin1);
        videoLayout2 = headView.findViewById(R.id.hand_videolin2);

        video1 = headView.findViewById(R.id.hand_video1);
        video2 = headView.findViewById(R.id.hand_video2);

        setupVideo(video1, videoLayout1, R.raw.video1);
        setupVideo(video2, videoLayout2, R.raw.video2);

        gridView.addHeaderView(headView);

        adapter = new CallThemeAdapter(items, this);
        gridView.setAdapter(adapter);

        // A theme tap sends type "videotype" with the item's videoPath and bigPath to
        // CallTailsActivity, then tries the interstitial.
        adapter.listener = position -> {
            Intent intent = new Intent(PageCallActivity.this, CallTailsActivity.class);
            intent.putExtra("type", "videotype");
            intent.putExtra("videopath", items.get(position).videoPath);
            intent.putExtra("bigpath", items.get(position).bigPath);
            startActivity(intent);
            showInterstitial();
        };
    }

    private VideoListPresenter presenter;
    public InterstitialAd interstitialAd;

    /**
     * The native ad is unregistered and destroyed before super.onDestroy. The header videos are
     * stopped after it.
     */
    @Override
    public void onDestroy() {
        if (nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
            nativeBannerAd.destroy();
        }
        super.onDestroy();
        stopVideo(video1);
        stopVideo(video2);
    }
}
