/*
 * Holds one image's address and its width and height, with the content kind inherited from
 * ContentItem.
 */
package com.ixvofen.vraiai.contentparser;

/**
 * ImageItem
 * <p>Description: 图片item，宽高为0表示未给出</p>
 */
public class ImageItem extends ContentItem {

	private String url;
	/**
	 * Anyone working out a width-to-height ratio must test for 0 first.
	 */
	private int width;
	private int height;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
