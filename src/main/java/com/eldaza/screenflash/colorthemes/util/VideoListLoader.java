/*
 * Loads the theme video list for an activity and delivers it through a VideoListCallback.
 */
package com.eldaza.screenflash.colorthemes.util;

import android.app.Activity;

public interface VideoListLoader {
    public void loadVideoList(Activity activity, VideoListCallback videoListCallback);
}
