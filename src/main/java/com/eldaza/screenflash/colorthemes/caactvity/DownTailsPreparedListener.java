/*
 * Turns looping on and starts playback as soon as the player is prepared, so the video repeats
 * from its first play.
 */
package com.eldaza.screenflash.colorthemes.caactvity;

import android.media.MediaPlayer;

final class DownTailsPreparedListener implements MediaPlayer.OnPreparedListener{
    final DownTailsActivity activity;
    DownTailsPreparedListener(DownTailsActivity activity){
        this.activity=activity;
    }
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }
}
