package com.eldaza.screenflash.colorthemes.caactvity;

import android.media.MediaPlayer;

/**
 * Starts playback as soon as the media is ready and keeps it looping.
 */
final class DownTailsPreparedListener implements MediaPlayer.OnPreparedListener{
    final DownTailsActivity activity;
    DownTailsPreparedListener(DownTailsActivity activity){
        super();
        this.activity=activity;
    };
    public final void onPrepared(MediaPlayer it) {
        it.setLooping(true);
        it.start();
        //启动视频
    }
}
