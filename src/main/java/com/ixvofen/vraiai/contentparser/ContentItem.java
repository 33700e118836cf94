package com.ixvofen.vraiai.contentparser;

/**
 * ContentItem
 * <p>Description: 内容item的基类；tag 1 文本，2 图片，3 链接文本（解析中），4 视频</p>
 */
public class ContentItem {

	private int tag;

	public ContentItem() {
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}
}
