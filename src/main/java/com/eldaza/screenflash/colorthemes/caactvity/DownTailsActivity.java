/*
 * Plays a chosen video on a loop, shakes an answer image that opens ThemesActivity, and lets a tap
 * on the content save that video to preferences after asking to become the default dialer. The
 * video comes from intent extras: type "raw" selects a raw resource id from "videoraw" (video1 if
 * absent), and any other type plays the file path in "videopath". A native banner is requested
 * only when SocialAppUtils reports the social app installed, and DownTailsAdListener then writes
 * the ad views back into this activity. The three media listeners in the package start, restart
 * and stop playback, while onPause and onResume pause and resume it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.eldaza.screenflash.colorthemes.R;
import com.eldaza.screenflash.colorthemes.util.SharedPrefsUtils;
import com.eldaza.screenflash.colorthemes.util.SocialAppUtils;
import com.eldaza.screenflash.colorthemes.awview.LoveVideoView;

public class DownTailsActivity extends AppCompatActivity {
    /**
     * Package-visible so the media listeners can reach it; DownTailsCompletionListener restarts
     * playback through this field.
     */
    LoveVideoView videoView;
    private ImageView answerImage;
    private RelativeLayout contentLayout;
    /**
     * Stays null when the social app check fails, which is why onDestroy and the ad listener test
     * it before use.
     */
    NativeBannerAd bannerAd;
    /**
     * Assigned by DownTailsAdListener when the banner loads, together with nativeBannerView;
     * nothing here sets either field.
     */
    NativeAdLayout adContainer;
    LinearLayout nativeBannerView;
    /**
     * The answer button's endless shake, stopped in onDestroy.
     */
    private YoYo.YoYoString shake;

    @Override
    public void onDestroy() {
        // Unregistering drops the click bindings made in registerViewForInteraction before the ad
        // itself is destroyed.
        if (bannerAd != null) {
            bannerAd.unregisterView();
            bannerAd.destroy();
        }
        shake.stop();
        super.onDestroy();
        stopVideo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A granted dialer role repeats the tap on the content, which now saves the choice.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // performClick runs the content listener again; with the role now held,
            // isDefaultDialer returns true, so the toast shows and the preferences are written.
            contentLayout.performClick();
        }
    }

    /**
     * Package-visible for DownTailsErrorListener; any exception from stopPlayback is printed and
     * swallowed, so callers never see a failure.
     */
    final void stopVideo() {
        try {
            videoView.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_tails);

        if (SocialAppUtils.isSocialAppInstalled(this)) {
            try {
                // Any exception from creating or loading the ad is caught and ignored, so the
                // screen still opens without a banner.
                bannerAd = new NativeBannerAd(DownTailsActivity.this, "YOUR_FACEBOOK_PLACEMENT_ID");
                DownTailsAdListener listener = new DownTailsAdListener(this);
                bannerAd.loadAd(
                        bannerAd.buildLoadAdConfig()
                                .withAdListener(listener)
                                .build());
            } catch (Exception e) {

            }
        }
        videoView = findViewById(R.id.downtails_video);
        answerImage = findViewById(R.id.downtails_answ);
        contentLayout=findViewById(R.id.downtails_lin);
        // When the layout has no downtails_video view, the source and listeners are skipped.
        if (videoView != null) {
           if ("raw".equals(getIntent().getStringExtra("type"))) {
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + getIntent().getIntExtra("videoraw", R.raw.video1)));
                } else {
                    videoView.setVideoPath(getIntent().getStringExtra("videopath"));
                }

            videoView.setOnPreparedListener(new DownTailsPreparedListener(this));
            videoView.setOnCompletionListener(new DownTailsCompletionListener(this));
            videoView.setOnErrorListener(new DownTailsErrorListener(this));
        }

        // Each shake cycle lasts 1000 ms.
        shake = YoYo.with(Techniques.Shake).
                duration(1000)
                .repeat(YoYo.INFINITE)
                .playOn(answerImage);
        // Looks up the same view already held in answerImage.
        findViewById(R.id.downtails_answ).setOnClickListener(v -> {
            startActivity(new Intent(DownTailsActivity.this, ThemesActivity.class));
        });
        contentLayout.setOnClickListener(v -> {
            // The preferences below are written only when the app already is default dialer or on
            // API 23 to 28. The pre-M and API 29+ paths return before saving; on API 29+
            // onActivityResult repeats this tap once the role is granted.
            if (DownTailsActivity.this.isDefaultDialer()) {
                // Already the default dialer: the toast shows and control falls through to the
                // preference writes below.
                Toast.makeText(this,"success",Toast.LENGTH_LONG).show();
            } else {
                // Below API 23 isDefaultDialer always returns false, so every tap on those
                // versions ends here with no effect.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // From API 29 the dialer role is requested through RoleManager; the result
                    // comes back to onActivityResult with request code 1.
                    RoleManager roleManager = getSystemService(RoleManager.class);
                    Intent intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
                    startActivityForResult(intent, 1);
                    return;
                } else {
                    // API 23 to 28: the system screen for changing the default dialer opens for
                    // this package, and the listener goes on to save without waiting for the
                    // user's answer.
                    Intent intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
                    intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                            DownTailsActivity.this.getPackageName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
            // The type is stored as received and may be null; funny_videopath then holds an int
            // resource id for "raw" and a path string otherwise, so readers must check
            // funny_videotype to pick the right getter.
            SharedPrefsUtils.putStringPref(DownTailsActivity.this,"funny_videotype",getIntent().getStringExtra("type"));
                if ("raw".equals(getIntent().getStringExtra("type"))) {
                    SharedPrefsUtils.putIntPref(DownTailsActivity.this,"funny_videopath",getIntent().getIntExtra("videoraw", R.raw.video1));
                } else {
                    SharedPrefsUtils.putStringPref(DownTailsActivity.this,"funny_videopath",getIntent().getStringExtra("videopath"));
                }
        });

    }

    /**
     * True only on API 23+ when TelecomManager reports a default dialer package equal to this
     * package; a missing service or an unset default gives false.
     */
    private boolean isDefaultDialer() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TelecomManager manager = (TelecomManager) this.getSystemService(Context.TELECOM_SERVICE);
            if (null != manager && manager.getDefaultDialerPackage() != null) {
                return manager.getDefaultDialerPackage().equals(this.getPackageName());
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView.canPause()) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback paused in onPause is resumed here, but only when the view reports it is not
        // already playing.
        if (!videoView.isPlaying()) {
            videoView.resume();
        }
    }
}
