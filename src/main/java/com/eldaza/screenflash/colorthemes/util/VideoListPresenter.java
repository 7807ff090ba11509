/*
 * Pairs an ActivityProvider with a VideoListLoader. The constructor always uses a
 * RemoteVideoListLoader, but both fields are public and can be replaced.
 */
package com.eldaza.screenflash.colorthemes.util;

public final class VideoListPresenter {
    public ActivityProvider activityProvider;
    public VideoListLoader loader;

    public VideoListPresenter(ActivityProvider activityProvider) {
        this.activityProvider = activityProvider;
        loader = new RemoteVideoListLoader();
    }
}
