/*
 * Paragraph or link text held in a mutable spannable builder, so link spans can be set over ranges
 * as text is appended.
 */
package com.ixvofen.vraiai.contentparser;

import android.text.SpannableStringBuilder;

/**
 * TextItem
 * <p>Title: TextItem.java</p>
 * <p>Description: 文本item</p>
 */
public class TextItem extends ContentItem {

	public boolean isTagAStart = false;
	
	private SpannableStringBuilder content = new SpannableStringBuilder();

	public TextItem() {
		super();
	}

	/**
	 * 获取可变String
	 * @return
	 */
	public SpannableStringBuilder getContent() {
		return content;
	}
	
}
