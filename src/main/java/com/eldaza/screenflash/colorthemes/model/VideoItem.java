package com.eldaza.screenflash.colorthemes.model;

/**
 * One theme of the online list: its preview image, big image and video addresses.
 */
public final class VideoItem {

	public String previewUrl;
	public String bigPath;
	public String videoPath;

	public VideoItem(String previewUrl, String bigPath, String videoPath) {
		this.previewUrl = previewUrl;
		this.bigPath = bigPath;
		this.videoPath = videoPath;
	}
}
