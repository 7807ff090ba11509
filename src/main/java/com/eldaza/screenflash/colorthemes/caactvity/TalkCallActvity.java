/*
 * Shows the themed screen for an incoming call. It reads the saved video theme and button style
 * from preferences, loops that video, and wires answer, reject and speaker taps to the current
 * call. ThemeInCallService sets CallAudioController.activeCall before it starts this activity. The
 * activity registers itself in TalkCallHolder so the service can finish it when the call ends.
 */
package com.eldaza.screenflash.colorthemes.caactvity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telecom.VideoProfile;
import android.widget.ImageView;

import com.eldaza.screenflash.colorthemes.R;
import com.eldaza.screenflash.colorthemes.awview.LoveVideoView;
import com.eldaza.screenflash.colorthemes.util.CallAudioController;
import com.eldaza.screenflash.colorthemes.util.SharedPrefsUtils;
import com.eldaza.screenflash.colorthemes.util.TalkCallHolder;

/**
 * Themed call screen: loops the applied video behind the chosen answer and reject buttons, which
 * act on CallAudioController.activeCall. It stays in TalkCallHolder while it lives.
 */
public class TalkCallActvity extends AppCompatActivity {
    private LoveVideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk_call);
        // Registered here so ThemeInCallService.onCallRemoved can find and finish this screen.
        TalkCallHolder.getInstance().talkCallActivity = this;
        videoView = findViewById(R.id.talk_video);
        // "funny_videopath" holds an int resource id for "raw" and a file path otherwise. With no
        // theme applied the first bundled video plays.
        String type = SharedPrefsUtils.getStringPref(this, "funny_videotype", "raw");
        if ("raw".equals(type)) {
            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/"
                    + SharedPrefsUtils.getIntPref(this, "funny_videopath", R.raw.video1)));
        } else {
            videoView.setVideoPath(SharedPrefsUtils.getStringPref(this, "funny_videopath", ""));
        }
        // Looping is set once the player is prepared, so the video repeats for as long as the call
        // rings.
        videoView.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            mp.start();
        });
        // In the saved pair, index 0 is the answer image and index 1 the reject image.
        int[] pair = ThemesActivity.BUTTON_PAIRS[ThemesActivity.getSelectedPair(this)];
        ImageView answer = findViewById(R.id.talk_answer);
        answer.setImageResource(pair[0]);
        // This reads the call at tap time, so it acts on whatever call the service stored last.
        answer.setOnClickListener(v -> CallAudioController.activeCall.answer(VideoProfile.STATE_AUDIO_ONLY));
        ImageView reject = findViewById(R.id.talk_reject);
        reject.setImageResource(pair[1]);
        reject.setOnClickListener(v -> CallAudioController.activeCall.disconnect());
        findViewById(R.id.talk_speaker).setOnClickListener(v -> new CallAudioController(this).enableSpeakerMode());
    }

    @Override
    public void onDestroy() {
        // The holder is cleared only if it still points at this instance, so a newer call screen
        // that registered later stays reachable.
        if (TalkCallHolder.getInstance().talkCallActivity == this) {
            TalkCallHolder.getInstance().talkCallActivity = null;
        }
        super.onDestroy();
        videoView.stopPlayback();
    }
}
