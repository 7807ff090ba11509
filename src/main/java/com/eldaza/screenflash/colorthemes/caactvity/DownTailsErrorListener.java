/*
 * On any media error, resets the player and stops the activity's video view; returning true marks
 * the error as handled by this listener.
 */
package com.eldaza.screenflash.colorthemes.caactvity;

import android.media.MediaPlayer;

final class DownTailsErrorListener implements MediaPlayer.OnErrorListener{
    final DownTailsActivity activity;
    DownTailsErrorListener(DownTailsActivity activity){
        this.activity=activity;
    }
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        mediaPlayer.reset();
        activity.stopVideo();
        return true;
    }
}
