/*
 * Home screen that loops the bundled video1 raw resource, asks to become the default dialer at
 * creation, and sends four clickable views to ThemesActivity, PageCallActivity or
 * PageDownActivity. Each tap also tries to show an interstitial ad; the static lastAdTime, shared
 * with MainInterstitialListener, limits new load requests to one per 10 seconds. A native banner
 * is requested only when SocialAppUtils reports the social app installed, and MainNativeAdListener
 * renders it into main_bann.
 */
package com.eldaza.screenflash.colorthemes.caactvity;

import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telecom.TelecomManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.eldaza.screenflash.colorthemes.R;
import com.eldaza.screenflash.colorthemes.util.SocialAppUtils;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private VideoView videoView;
    /**
     * Public so MainInterstitialListener can request a reload after the ad closes.
     */
    public InterstitialAd interstitialAd;
    NativeBannerAd bannerAd;
    NativeAdLayout adContainer;
    LinearLayout nativeBannerView;
    /**
     * Time in ms of the latest interstitial load request; static, so it outlives activity
     * instances and is shared with MainInterstitialListener. Null until the first onCreate.
     */
    static Long lastAdTime;
    /**
     * Shows a loaded interstitial; otherwise starts a new load unless one was requested within
     * 10,000 ms. Example: last load at t=0 and a tap at t=4,000 gives 4,000 ≤ 10,000, so nothing
     * happens; a tap at t=12,000 loads and records 12,000. Math.abs makes a timestamp up to 10 s
     * ahead block as well.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            return;
        } else {
            long currentTime = System.currentTimeMillis();
            if (null != lastAdTime && Math.abs(currentTime - lastAdTime) <= 10000) {
                return;
            }
            lastAdTime = System.currentTimeMillis();
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.unregisterView();
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        requestDefaultDialer();
        // Any exception from creating or loading the banner is caught and ignored, so the home
        // screen still opens without it.
        if (SocialAppUtils.isSocialAppInstalled(this)) {
            try {
                bannerAd = new NativeBannerAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
                MainNativeAdListener listener = new MainNativeAdListener(this);
                bannerAd.loadAd(
                        bannerAd.buildLoadAdConfig()
                                .withAdListener(listener)
                                .build());
            }catch (Exception e){

            }
        }
        // Recording the time before the first load means a tap within 10 seconds that finds no
        // loaded ad issues no extra request.
        lastAdTime = System.currentTimeMillis();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
        interstitialAd.setAdListener(new MainInterstitialListener(MainActivity.this));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        findViewById(R.id.main_video_lin).setOnClickListener(this);
        findViewById(R.id.main_call).setOnClickListener(this);
        findViewById(R.id.main_down).setOnClickListener(this);
        findViewById(R.id.main_theme).setOnClickListener(this);
        videoView = findViewById(R.id.main_video);
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video1));
        videoView.setOnPreparedListener(mediaPlayer -> {
            videoView.start();
        });
        // Together with the prepared listener this restarts the video on each completion, so it
        // plays in a loop.
        videoView.setOnCompletionListener(mediaPlayer -> videoView.start());
    }

    /**
     * Does nothing when already the default dialer or below API 23; API 29+ asks for the dialer
     * role through RoleManager with request code 1, and API 23 to 28 open the system
     * change-default-dialer screen for this package.
     */
    private void requestDefaultDialer() {
        if (!isDefaultDialer()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                RoleManager roleManager = getSystemService(RoleManager.class);
                Intent intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
                startActivityForResult(intent, 1);
            } else {
                Intent intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
                intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                        this.getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    /**
     * True only on API 23+ when TelecomManager names this package as default dialer; a missing
     * service or unset default gives false.
     */
    private boolean isDefaultDialer() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TelecomManager manager = (TelecomManager) this.getSystemService(Context.TELECOM_SERVICE);
            if (null != manager && manager.getDefaultDialerPackage() != null) {
                return manager.getDefaultDialerPackage().equals(this.getPackageName());
            } else
                return false;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // main_video_lin and main_call both open PageCallActivity; every handled id also calls
        // showInterstitialAd after starting the screen, and other ids do nothing.
        switch (v.getId()) {
            case R.id.main_theme:
                startActivity(new Intent(MainActivity.this, ThemesActivity.class));
                showInterstitialAd();
                break;
            case R.id.main_video_lin:
                startActivity(new Intent(MainActivity.this, PageCallActivity.class));
                showInterstitialAd();
                break;
            case R.id.main_call:
                startActivity(new Intent(MainActivity.this, PageCallActivity.class));
                showInterstitialAd();
                break;
            case R.id.main_down:
                startActivity(new Intent(MainActivity.this, PageDownActivity.class));
                showInterstitialAd();
                break;
        }
    }
}
