/*
 * Previews one call-screen video and lets the user download it and save it as the chosen one.
 * onCreate picks a mode from the intent: a bundled raw video plays at once, a remote video already
 * marked as downloaded in prefs plays from local storage, and otherwise a preview image is shown.
 * The action label is itself the state: "Download" leads through the storage permission to
 * DownActivity, whose return runs applyVideo and switches the label to "Apply it"; "Apply it"
 * checks the default-dialer status and saves the video type and path to prefs. A native banner ad
 * loads only when SocialAppUtils reports a social app.
 */
package com.eldaza.screenflash.colorthemes.caactvity;

import android.app.Activity;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telecom.TelecomManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.eldaza.screenflash.colorthemes.R;
import com.eldaza.screenflash.colorthemes.util.SharedPrefsUtils;
import com.eldaza.screenflash.colorthemes.util.SocialAppUtils;
import com.eldaza.screenflash.colorthemes.util.StorageManager;
import com.eldaza.screenflash.colorthemes.util.VideoDbHelper;
import com.eldaza.screenflash.colorthemes.awview.LoveVideoView;

import java.util.ArrayList;
import java.util.List;

public class CallTailsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * This is the only permission checked, and only on API 23 and up, before a download starts.
     */
    private static final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * The ad object lives from onCreate to onDestroy; bannerLayout and bannerView are filled only
     * when an ad loads.
     */
    NativeBannerAd bannerAd;
    NativeAdLayout bannerLayout;
    LinearLayout bannerView;
    private Intent downloadIntent;
    /**
     * Read from the pref keyed by fileName; true means an earlier download finished.
     */
    private boolean downloaded;
    /**
     * fileName and fullPath are set only when the intent carries a non-empty videopath; in the raw
     * and preview-only modes they stay null.
     */
    private String fileName;
    private String fullPath;
    private ImageView imageView;
    private ImageView answerButton;
    private String videoPath;
    /**
     * Tapping this layout runs the label-driven action in onClick; onActivityResult also passes it
     * to onClick.
     */
    private RelativeLayout actionLayout;
    private TextView actionText;
    private LoveVideoView videoView;
    /**
     * The answer button's endless shake, stopped in onDestroy.
     */
    private YoYo.YoYoString shake;

    /**
     * The extras use the keys DownActivity reads, and 1113 is the request code onActivityResult
     * matches when the download screen closes.
     */
    private void startDownloadActivity() {
        downloadIntent = new Intent(this, DownActivity.class);
        downloadIntent.putExtra("videopath", this.videoPath);
        downloadIntent.putExtra("fullEnPath", this.fullPath);
        downloadIntent.putExtra("videoFileName", this.fileName);
        startActivityForResult(this.downloadIntent, 1113);
    }

    /**
     * dirPath is a directory and fileName a file name. They are joined without a separator, so
     * dirPath must already end with one. The file name is also the pref key that onCreate reads to
     * detect a finished download.
     */
    private void applyVideo(String dirPath, String fileName) {
        // Switching the label to "Apply it" makes the next tap on the action layout save the
        // choice instead of downloading.
        this.actionText.setText("Apply it");
        SharedPrefsUtils.putBooleanPref(this, fileName, true);
        // Records the file name, its full path and the preview image URL from the "bigpath" extra.
        VideoDbHelper.insertVideo(VideoDbHelper.getDatabase(this, false), fileName, dirPath + fileName, getIntent().getStringExtra("bigpath"));
        // The local file replaces the preview: the video view is shown and the image hidden.
        this.videoView.setVideoPath(dirPath + fileName);
        this.videoView.setVisibility(View.VISIBLE);
        this.imageView.setVisibility(View.GONE);
        setPlayerListeners();
    }

    /**
     * Returns true only when every permission is granted. Below API 23 nothing is checked, and an
     * empty array also gives true.
     */
    private static boolean hasAllPermissions(String[] permissions, Activity activity) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.isEmpty();
    }

    private void loadPreview() {
        // The preview comes from the "bigpath" extra, which applyVideo also stores with the video.
        Glide.with(this).load(getIntent().getStringExtra("bigpath")).centerCrop().into(this.imageView);
    }

    private void setPlayerListeners() {
        // Prepared playback starts at once and loops, and completion restarts it too, so the video
        // never stops on its own.
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public final void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
        });
        this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public final void onCompletion(MediaPlayer mediaPlayer) {
                CallTailsActivity.this.videoView.start();
            }
        });
        this.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener, which would restart playback.
                mediaPlayer.reset();
                CallTailsActivity.this.releaseVideo();
                return true;
            }
        });
    }

    /**
     * Swallows any exception from stopPlayback so teardown and error handling carry on.
     */
    private void releaseVideo() {
        try {
            this.videoView.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For 1113 the result code is ignored. Only the "ty_isVideo" flag, which DownActivity sets
        // in onDownloadFinish, decides whether the video is applied. A granted dialer role
        // (request code 1) repeats the "Apply it" tap, which now saves the choice.
        if (requestCode == 1113 && SharedPrefsUtils.getBooleanPref(this, "ty_isVideo")) {
            applyVideo(this.fullPath, this.fileName);
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            onClick(this.actionLayout);
        }
    }

    @Override
    public void onClick(View view) {
        // calltails_answ falls through to opening ThemesActivity, calltails_lin runs the action
        // named by its label, and any other id does nothing.
        int id = view.getId();
        if (id != R.id.calltails_answ) {
            if (id == R.id.calltails_lin) {
                TelecomManager telecomManager;
                // The label is the state: "Apply it" saves the video as the chosen one, and
                // anything else (the "Download" label) starts a download.
                if ("Apply it".equals(this.actionText.getText().toString())) {
                    boolean isDefaultDialer;
                    // True only on API 23+ when this app is the default dialer.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (telecomManager = (TelecomManager) getSystemService(Context.TELECOM_SERVICE)) == null || telecomManager.getDefaultDialerPackage() == null) {
                        isDefaultDialer = false;
                    } else {
                        isDefaultDialer = telecomManager.getDefaultDialerPackage().equals(getPackageName());
                    }
                    if (!isDefaultDialer) {
                        // Below API 23 the tap ends here and nothing is saved.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            return;
                        }
                        // On API 29+ the dialer role is requested through RoleManager. This
                        // return skips saving; onActivityResult saves once the role is granted.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            startActivityForResult(getSystemService(RoleManager.class).createRequestRoleIntent(RoleManager.ROLE_DIALER), 1);
                            return;
                        }
                        // On API 23 to 28 the system change-dialer screen opens, and unlike the
                        // API 29 path, the choice below is saved without waiting for its answer.
                        Intent intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
                        intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, getPackageName());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, "success", Toast.LENGTH_LONG).show();
                    }
                    // The type extra decides how the path is stored: an int raw resource id for
                    // "raw", otherwise the string fullPath + fileName.
                    SharedPrefsUtils.putStringPref(this, "funny_videotype", getIntent().getStringExtra("type"));
                    if ("raw".equals(getIntent().getStringExtra("type"))) {
                        // Falls back to R.raw.video1 when the extra is missing, the same default
                        // onCreate plays.
                        SharedPrefsUtils.putIntPref(this, "funny_videopath", getIntent().getIntExtra("videoraw", R.raw.video1));
                        return;
                    }
                    SharedPrefsUtils.putStringPref(this, "funny_videopath", this.fullPath + this.fileName);
                    return;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Without the storage permission, the request goes out with code 301;
                    // onRequestPermissionsResult starts the download once every permission is
                    // granted.
                    if (hasAllPermissions(storagePermissions, this)) {
                        startDownloadActivity();
                        return;
                    }
                    ActivityCompat.requestPermissions(this, storagePermissions, 301);
                    return;
                } else {
                    // Below API 23 permissions are granted at install, so the download starts
                    // directly.
                    startDownloadActivity();
                    return;
                }
            } else {
                return;
            }
        }
        startActivity(new Intent(this, ThemesActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_tails);


        // The banner is requested only when isSocialAppInstalled reports true; any exception
        // during setup is swallowed so the screen still opens.
        if (SocialAppUtils.isSocialAppInstalled(this)) {
            try {
                this.bannerAd = new NativeBannerAd(this, "YOUR_NATIVE_BANNER_PLACEMENT_ID");
                this.bannerAd.loadAd(this.bannerAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
                    @Override
                    public final void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public final void onAdLoaded(Ad ad) {
                        // Ignores callbacks for any ad but the current one, and for ads that are
                        // no longer loaded or have been invalidated.
                        if (CallTailsActivity.this.bannerAd != null && CallTailsActivity.this.bannerAd == ad) {
                            NativeBannerAd nativeBannerAd = CallTailsActivity.this.bannerAd;
                            if (nativeBannerAd != null && nativeBannerAd.isAdLoaded() && !nativeBannerAd.isAdInvalidated()) {
                                // Clears earlier view registrations before the banner layout is
                                // inflated and registered again.
                                nativeBannerAd.unregisterView();
                                CallTailsActivity.this.bannerLayout = CallTailsActivity.this.findViewById(R.id.calltails_bann);
                                CallTailsActivity.this.bannerView = (LinearLayout) LayoutInflater.from(CallTailsActivity.this).inflate(R.layout.theme_native_ban, CallTailsActivity.this.bannerLayout, false);
                                CallTailsActivity.this.bannerLayout.addView(CallTailsActivity.this.bannerView);
                                RelativeLayout adChoicesContainer = CallTailsActivity.this.bannerView.findViewById(R.id.ad_choices_container);
                                // The ad-choices view is placed first in its container after any
                                // old child is removed.
                                AdOptionsView adOptionsView = new AdOptionsView(CallTailsActivity.this, nativeBannerAd, CallTailsActivity.this.bannerLayout);
                                adChoicesContainer.removeAllViews();
                                adChoicesContainer.addView(adOptionsView, 0);
                                TextView nativeAdTitle = CallTailsActivity.this.bannerView.findViewById(R.id.native_ad_title);
                                TextView nativeAdSocialContext = CallTailsActivity.this.bannerView.findViewById(R.id.native_ad_social_context);
                                TextView nativeAdSponsoredLabel = CallTailsActivity.this.bannerView.findViewById(R.id.native_ad_sponsored_label);
                                AdIconView adIconView = CallTailsActivity.this.bannerView.findViewById(R.id.native_icon_view);
                                Button nativeAdCallToAction = CallTailsActivity.this.bannerView.findViewById(R.id.native_ad_call_to_action);
                                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                                // INVISIBLE keeps the button's space when hidden.
                                nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                                nativeAdSponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
                                // Only the icon, the title and, when present, the call-to-action
                                // button respond to taps on the ad.
                                List<View> clickableViews = new ArrayList<>();
                                clickableViews.add(adIconView);
                                clickableViews.add(nativeAdTitle);
                                if (nativeBannerAd.hasCallToAction()) {
                                    clickableViews.add(nativeAdCallToAction);
                                }
                                nativeBannerAd.registerViewForInteraction(CallTailsActivity.this.bannerView, adIconView, clickableViews);
                            }
                        }
                    }

                    @Override
                    public final void onMediaDownloaded(Ad ad) {
                    }

                    @Override
                    public final void onLoggingImpression(Ad ad) {
                        // Impressions and clicks are logged as "callplay" events named "show" and
                        // "left".
                        SocialAppUtils.logTrackingEvent(CallTailsActivity.this, SocialAppUtils.eventPrefix, "callplay", "show");
                    }

                    @Override
                    public final void onAdClicked(Ad ad) {
                        SocialAppUtils.logTrackingEvent(CallTailsActivity.this, SocialAppUtils.eventPrefix, "callplay", "left");
                    }
                }).build());
            } catch (Exception unused) {
            }
        }
        // The views are found before the mode branches below, which all use them.
        this.videoView = findViewById(R.id.calltails_video);
        this.imageView = findViewById(R.id.calltails_imgview);
        this.actionText = findViewById(R.id.calltails_text);
        this.actionLayout = findViewById(R.id.calltails_lin);
        this.answerButton = findViewById(R.id.calltails_answ);
        this.actionLayout.setOnClickListener(this);
        this.answerButton.setOnClickListener(this);
        // A 1000 ms shake repeated without end.
        this.shake = YoYo.with(Techniques.Shake).duration(1000).repeat(YoYo.INFINITE).playOn(this.answerButton);
        // Raw mode: the bundled resource from the "videoraw" extra plays through an
        // android.resource URI, and the label starts at "Apply it" because no download is needed.
        if ("raw".equals(getIntent().getStringExtra("type"))) {
            this.actionText.setText("Apply it");
            this.videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + getIntent().getIntExtra("videoraw", R.raw.video1)));
            setPlayerListeners();
            return;
        }
        this.videoPath = getIntent().getStringExtra("videopath");
        // With no remote path, only the preview image is shown, with the "Download" label.
        if (TextUtils.isEmpty(this.videoPath)) {
            this.actionText.setText("Download");
            this.videoView.setVisibility(View.GONE);
            this.imageView.setVisibility(View.VISIBLE);
            loadPreview();
            return;
        }
        StringBuffer stringBuffer = new StringBuffer(this.videoPath);
        // Keeps what follows the last slash: "a/b/clip.mp4" becomes "clip.mp4". With no slash,
        // lastIndexOf is -1, delete(0, 0) removes nothing and the whole path stays.
        stringBuffer.delete(0, stringBuffer.lastIndexOf("/") + 1);
        this.fileName = stringBuffer.toString();
        // The local directory for downloads; the same value is passed to DownActivity as
        // fullEnPath, and applyVideo appends fileName to it.
        this.fullPath = StorageManager.getOrCreateDir("fullflash");
        this.downloaded = SharedPrefsUtils.getBooleanPref(this, this.fileName);
        // A download that finished earlier plays at once from local storage.
        if (this.downloaded) {
            applyVideo(this.fullPath, this.fileName);
            return;
        }
        // Not downloaded yet: the same preview state as the empty-path case.
        this.actionText.setText("Download");
        this.videoView.setVisibility(View.GONE);
        this.imageView.setVisibility(View.VISIBLE);
        loadPreview();
    }

    @Override
    public void onDestroy() {
        // The banner exists only when the ad branch in onCreate ran, hence the null check.
        if (this.bannerAd != null) {
            this.bannerAd.unregisterView();
            this.bannerAd.destroy();
        }
        this.shake.stop();
        super.onDestroy();
        releaseVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.videoView.canPause()) {
            this.videoView.pause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied permission aborts, and so does an empty result (a cancelled request). The
        // request code is not checked.
        if (grantResults.length == 0) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // Reached only when every result is granted, the same point a tap reaches when the
        // permission is already held.
        startDownloadActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // resume() is called only when the view isn't playing, such as after onPause.
        if (!this.videoView.isPlaying()) {
            this.videoView.resume();
        }
    }
}
