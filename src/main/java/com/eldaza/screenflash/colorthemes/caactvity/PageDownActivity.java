/*
 * Shows a grid of downloaded media read from the local database, under two looping preview videos,
 * and opens DownTailsActivity for whichever preview or item is tapped. onCreate sets up an
 * optional native banner and an interstitial with a reload listener, then reads the items
 * synchronously and builds the header and adapter. Each tap that opens the detail screen also
 * calls showInterstitial. The static lastAdTime limits interstitial requests to one per 10
 * seconds. onDestroy releases the banner ad and stops both videos.
 */
package com.eldaza.screenflash.colorthemes.caactvity;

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
import com.eldaza.screenflash.colorthemes.util.SocialAppUtils;
import com.eldaza.screenflash.colorthemes.util.VideoDbHelper;
import com.eldaza.screenflash.colorthemes.awview.LoveVideoView;
import com.eldaza.screenflash.colorthemes.awview.ThGridView;
import com.eldaza.screenflash.colorthemes.adapter.ThemeAdapter;
import com.eldaza.screenflash.colorthemes.model.MediaItem;

import java.util.ArrayList;
import java.util.List;

public class PageDownActivity extends AppCompatActivity implements View.OnClickListener {
    private ThGridView gridView;
    private ThemeAdapter adapter;
    private RelativeLayout videoLayout1;
    private RelativeLayout videoLayout2;
    private LoveVideoView video1;
    private LoveVideoView video2;
    /**
     * Static, so all instances of this activity share the 10 second window. This field is separate
     * from the window kept by other activities. It is null until the first onCreate.
     */
    static Long lastAdTime;

    NativeBannerAd nativeBannerAd;
    LinearLayout nativeAdContainer;
    NativeAdLayout bannerLayout;

    /**
     * Builds an android.resource URI from the package name and the raw resource id, then loops the
     * video. Both the prepared listener and the completion listener restart playback.
     */
    private void setupVideo(LoveVideoView videoView, RelativeLayout layout, int resId) {
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + resId));
        videoView.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            mp.start();
        });
        videoView.setOnCompletionListener(mp -> videoView.start());
        // Reset and stop on error. Returning true marks the error handled, so the VideoView shows
        // no default error dialog.
        videoView.setOnErrorListener((mp, what, extra) -> {
            mp.reset();
            stopVideo(videoView);
            return true;
        });

        // A tap on a preview passes type "raw" and the resource id under "videoraw" to
        // DownTailsActivity, then tries the interstitial.
        layout.setOnClickListener(v -> {
            Intent intent = new Intent(PageDownActivity.this, DownTailsActivity.class);
            intent.putExtra("videoraw", resId);
            intent.putExtra("type", "raw");
            startActivity(intent);
            showInterstitial();

        });
    }

    /**
     * Swallows exceptions from stopPlayback, so onDestroy still reaches the second video when the
     * first fails.
     */
    private static void stopVideo(LoveVideoView videoView) {
        try {
            videoView.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a loaded interstitial. Otherwise it requests a new one, at most once per 10 seconds
     * since the last request or creation. Example: lastAdTime at 20000 ms and a tap at 26000 gives
     * a gap of 6000 <= 10000, so nothing is requested. A tap at 31000 gives 11000, so lastAdTime
     * becomes 31000 and loadAd runs.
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
        // Only the back control is handled here; it closes this screen.
        if (v.getId() == R.id.pagedown_fin) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_down);


        // The native banner is attempted only when SocialAppUtils reports the app installed.
        // Failures inside are swallowed, so the interstitial and grid setup below still happen.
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
                        // Skips callbacks that belong to another ad object, and ads that are not
                        // loaded or are invalidated.
                        if (nativeBannerAd == null || nativeBannerAd != ad) {
                            return;
                        }
                        if (nativeBannerAd == null || !nativeBannerAd.isAdLoaded() || nativeBannerAd.isAdInvalidated()) {
                            return;
                        }

                        // Drops any earlier registration before the views are rebuilt and
                        // registered again below.
                        nativeBannerAd.unregisterView();

                        // Add the Ad view into the ad container.
                        bannerLayout = findViewById(R.id.pagedown_bann);
                        LayoutInflater inflater = LayoutInflater.from(PageDownActivity.this);
                        // Inflated without attaching and then added by hand, so the returned view
                        // is the LinearLayout itself and not bannerLayout.
                        nativeAdContainer = (LinearLayout) inflater.inflate(R.layout.theme_native_ban, bannerLayout, false);
                        bannerLayout.addView(nativeAdContainer);

                        RelativeLayout adChoicesContainer = nativeAdContainer.findViewById(R.id.ad_choices_container);
                        AdOptionsView adOptionsView = new AdOptionsView(PageDownActivity.this, nativeBannerAd, bannerLayout);
                        // Cleared so the AdOptionsView ends up as the container's only child.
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
                        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

                        // You can use the following to specify the clickable areas.
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(nativeAdIconView);
                        clickableViews.add(nativeAdTitle);
                        // Icon and title are always clickable. The call-to-action button is added
                        // only when it is shown.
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
                        // Tracking events use the "pagedown" label: "left" for a click and "show"
                        // for a logged impression.
                        SocialAppUtils.logTrackingEvent(PageDownActivity.this, SocialAppUtils.eventPrefix, "pagedown", "left");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        SocialAppUtils.logTrackingEvent(PageDownActivity.this, SocialAppUtils.eventPrefix, "pagedown", "show");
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

        // Opening the window here means taps or ad closes in the first 10 seconds do not add a
        // request to the one made below.
        lastAdTime = System.currentTimeMillis();

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");

        // After an interstitial is closed, the next one is requested under the same 10 second
        // check. The other overrides only defer to AdListener.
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


        // Read synchronously from the local database before the adapter is built, so the grid
        // starts filled and the click handler captures this one list.
        List<MediaItem> items = VideoDbHelper.queryVideos(VideoDbHelper.getDatabase(this, true));

        gridView = findViewById(R.id.pagedown_grid);
        findViewById(R.id.pagedown_fin).setOnClickListener(this);

        // Inflated without a parent because the grid adds it as its header.
        View headView = LayoutInflater.from(this).inflate(R.layout.head_layout, null);

        videoLayout1 = headView.findViewById(R.id.hand_videolin1);
        videoLayout2 = headView.findViewById(R.id.hand_videolin2);

        video1 = headView.findViewById(R.id.hand_video1);
        video2 = headView.findViewById(R.id.hand_video2);

        setupVideo(video1, videoLayout1, R.raw.video1);
        setupVideo(video2, videoLayout2, R.raw.video2);

        gridView.addHeaderView(headView);

        adapter = new ThemeAdapter(items, this);
        gridView.setAdapter(adapter);

        // An item tap sends type "videotype" with only the item's videoPath to DownTailsActivity,
        // then tries the interstitial.
        adapter.listener = position -> {
            Intent intent = new Intent(PageDownActivity.this, DownTailsActivity.class);
            intent.putExtra("type", "videotype");
            intent.putExtra("videopath", items.get(position).videoPath);
            startActivity(intent);
            showInterstitial();
        };
    }

    /**
     * Created in onCreate and read by showInterstitial and by its own listener's reload.
     */
    public InterstitialAd interstitialAd;

    /**
     * The native ad is unregistered and destroyed before super.onDestroy. The preview videos are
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
