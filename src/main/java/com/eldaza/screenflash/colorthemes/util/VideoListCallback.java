/*
 * Receives the parsed video list once a VideoListLoader has loaded it.
 */
package com.eldaza.screenflash.colorthemes.util;

import com.eldaza.screenflash.colorthemes.model.VideoItem;

import java.util.List;

public interface VideoListCallback {

    void onVideoListLoaded(List<VideoItem> videoList);
}
