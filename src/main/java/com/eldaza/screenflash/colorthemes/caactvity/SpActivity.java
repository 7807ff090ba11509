/*
 * Splash screen that loops a raw video and, after 2000 ms, starts MainActivity and finishes
 * itself. onDestroy cancels the pending switch if the screen goes away first.
 */
package com.eldaza.screenflash.colorthemes.caactvity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.eldaza.screenflash.colorthemes.R;
import com.eldaza.screenflash.colorthemes.awview.LoveVideoView;

public class SpActivity extends AppCompatActivity {
    private LoveVideoView video;
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sp);
        video = findViewById(R.id.sp_video);

        video.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video2));
        video.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            mp.start();
        });
        video.setOnCompletionListener(mp -> video.start());

        // Returning true marks the error handled, so no default error dialog appears. Stop
        // failures are only printed.
        video.setOnErrorListener((mp, what, extra) -> {
            mp.reset();
            try {
                video.stopPlayback();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        });
        handler.postDelayed(() -> {
            startActivity(new Intent(SpActivity.this, MainActivity.class));
            finish();
        }, 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback on this handler, including the delayed
        // switch to MainActivity.
        handler.removeCallbacksAndMessages(null);
    }
}
