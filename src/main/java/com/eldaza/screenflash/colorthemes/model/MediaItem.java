package com.eldaza.screenflash.colorthemes.model;

/**
 * One downloaded theme, a row of the video table: its id, local video path and preview image.
 */
public final class MediaItem {

	public String id;
	public String videoPath;
	public String previewUrl;

	public MediaItem(String id, String videoPath, String previewUrl) {
		this.id = id;
		this.videoPath = videoPath;
		this.previewUrl = previewUrl;
	}
}
