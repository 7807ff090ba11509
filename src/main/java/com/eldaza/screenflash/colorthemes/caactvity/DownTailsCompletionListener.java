/*
 * Restarts the activity's video view each time playback completes, keeping the video running on a
 * loop.
 */
package com.eldaza.screenflash.colorthemes.caactvity;

import android.media.MediaPlayer;

final class DownTailsCompletionListener implements MediaPlayer.OnCompletionListener{
    final DownTailsActivity activity;
    DownTailsCompletionListener(DownTailsActivity activity){
        this.activity=activity;
    }
    public final void onCompletion(MediaPlayer mediaPlayer) {
        activity.videoView.start();
    }
}
