/*
 * Downloads one video with a progress display and hands the outcome back through a pref rather
 * than the activity result. onCreate clears "ty_isVideo" and installs a callback on the shared
 * StorageManager that updates the bar and percent text and sets the pref on finish. It then starts
 * an OkGo GET handed to a StorageDownloadListener with the target directory and file name from the
 * extras. The close button and back both finish with result 1113, and onDestroy cancels the
 * download.
 */
package com.eldaza.screenflash.colorthemes.caactvity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldaza.screenflash.colorthemes.R;
import com.eldaza.screenflash.colorthemes.util.SharedPrefsUtils;
import com.eldaza.screenflash.colorthemes.util.StorageManager;
import com.eldaza.screenflash.colorthemes.util.StorageDownloadListener;
import com.lzy.okgo.OkGo;

import java.io.File;

import okhttp3.Call;

public class DownActivity extends FragmentActivity implements View.OnClickListener {
    ProgressBar progressBar;
    TextView progressText;
    private ImageView closeButton;

    private void finishWithResult() {
        // The code is 1113 in every case; CallTailsActivity decides by "ty_isVideo", not by this
        // result.
        setResult(1113, new Intent());
        finish();
    }

    @Override
    public void onBackPressed() {
        // The result is set before the activity finishes: one set after finish() is not sent.
        finishWithResult();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.down_close) {
            finishWithResult();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down);
        // Cleared on every open, so CallTailsActivity applies the video only if onDownloadFinish
        // sets it again during this run.
        SharedPrefsUtils.putBooleanPref(this, "ty_isVideo", false);
        this.progressBar = findViewById(R.id.dowan_progress);
        this.progressText = findViewById(R.id.dowan_textnum);
        this.closeButton = findViewById(R.id.down_close);
        // Replaces whatever callback the shared StorageManager held. The flag and "Apply it" come
        // from onDownloadFinish. onDownloadStart only zeroes the bar.
        StorageManager.getInstance().callback = new StorageManager.DownloadCallback() {
            @Override
            public final void onDownloadStart() {
                DownActivity.this.progressBar.setProgress(0);
                DownActivity.this.progressText.setText("Loading...0%");
            }

            @Override
            public final void onProgress(float fraction) {
                // 0.42 shows 42%. The int cast truncates, so 0.999 shows 99%.
                DownActivity.this.progressBar.setProgress((int) (fraction * 100.0f));
                DownActivity.this.progressText.setText("Loading..." + ((int) (fraction * 100.0f)) + "%");
            }

            @Override
            public final void onDownloadFinish() {
                SharedPrefsUtils.putBooleanPref(DownActivity.this, "ty_isVideo", true);
                // Once finished, the percent text is replaced by "Apply it"; the user leaves with
                // close or back.
                DownActivity.this.progressText.setText("Apply it");
            }
        };
        // These keys match the extras that CallTailsActivity.startDownloadActivity puts in.
        String videoPath = getIntent().getStringExtra("videopath");
        String dirPath = getIntent().getStringExtra("fullEnPath");
        String fileName = getIntent().getStringExtra("videoFileName");
        // Runs after the callback is installed, and the listener gets the same StorageManager
        // instance that holds it.
        OkGo.<File>get(videoPath).tag(this).execute(new StorageDownloadListener(StorageManager.getInstance(), dirPath, fileName));
        this.closeButton.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OkGo client = OkGo.getInstance();
        // Cancels every queued and then every running call on OkGo's shared OkHttpClient, not only
        // this activity's tagged request.
        for (Call call : client.getOkHttpClient().dispatcher().queuedCalls()) {
            call.cancel();
        }
        for (Call call : client.getOkHttpClient().dispatcher().runningCalls()) {
            call.cancel();
        }
    }
}
