/*
 * Holds one embedded video's address and its ratio; scale has a setter only, so this class never
 * reads it back.
 */
package com.ixvofen.vraiai.contentparser;

/**
 * VideoItem
 * <p>Description: 视频item（iframe），scale 为宽高比</p>
 */
public class VideoItem extends ContentItem {

	private String url;
	private float scale;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}
}
