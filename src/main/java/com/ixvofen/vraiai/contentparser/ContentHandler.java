/*
 * Turns a markup fragment, delivered through SAX callbacks, into an ordered ContentFeed of text,
 * image and video items. startDocument must run first because it creates the feed. startElement
 * opens the current item, characters fills the current text item, and endElement adds each
 * finished item to the feed in closing order. The open paragraph, image and video, plus the
 * pending link start and href, are shared across the callbacks. The paragraph's numeric tag
 * switches between plain text (1) and link text (3).
 */
package com.ixvofen.vraiai.contentparser;

import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.URLSpan;

import com.lidroid.xutils.util.LogUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 文本内容的xml 解析
 * 
 * @ClassName: ContentHandler
 *
 */
public class ContentHandler extends DefaultHandler {
	
	private ContentFeed contentFeed; // 解析结果
	
	/**
	 * Paragraph being filled. It is null between paragraphs, so text outside any p or a element is
	 * dropped.
	 */
	private TextItem thisP;
	/**
	 * Image being built. A center tag starts a fresh one, a following img fills it, and it is
	 * added to the feed only when img closes.
	 */
	private ImageItem thisImg;
	/**
	 * Video being built from an iframe. It is added to the feed and cleared when the iframe
	 * closes.
	 */
	private VideoItem thisVideo;
	
	private int tagAStart = -1; // 记录a 标签开始的位置
	
	private String tagAUrl = null; // a标签的url
	
	/**
	 * Holds only the most recent characters chunk and is overwritten on every call.
	 */
	private String content; // 获取到的文本内容

	public ContentFeed getContentFeed() {
		return contentFeed;
	}

	@Override
	public void startDocument() throws SAXException {
		contentFeed = new ContentFeed();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("p")) { // 标签p
			thisP = new TextItem();
			thisP.setTag(1);
		} else {
			// A link outside any paragraph gets its own TextItem, flagged so that closing the a
			// element adds it to the feed by itself. Inside a paragraph the tag only switches to
			// 3, so that characters records where the link text begins.
			if (localName.equalsIgnoreCase("a")) { // 链接标签
				if (thisP == null) {
					thisP = new TextItem();
					thisP.isTagAStart = true; // a标签作为开始标签
				}
				thisP.setTag(3);
				tagAUrl = attributes.getValue("href");
				LogUtils.d(tagAUrl);
			}
			if (localName.equalsIgnoreCase("center")) { // 居中标签
				thisImg = new ImageItem();
				thisImg.setTag(2);
			} else if (localName.equalsIgnoreCase("img")) { // 图片标签
				if (thisImg == null) {
					thisImg = new ImageItem();
				}
				thisImg.setTag(2);
				thisImg.setUrl(attributes.getValue("src")); // 设置图片地址
				// A missing or non-numeric width or height throws NumberFormatException and falls
				// back to 0.
				try {
					thisImg.setWidth(Integer.valueOf(attributes.getValue("width"))); // 设置图片宽
				} catch (NumberFormatException e) {
					thisImg.setWidth(0);
				}
				try {
					thisImg.setHeight(Integer.valueOf(attributes.getValue("height"))); // 设置图片高
				} catch (NumberFormatException e) {
					thisImg.setHeight(0);
				}
			} else if (localName.equalsIgnoreCase("iframe")) { // 视频标签
				if (thisVideo == null) {
					thisVideo = new VideoItem();
				}
				thisVideo.setUrl(attributes.getValue("src"));
				try {
					// Scale is width divided by height, so 640 and 360 give about 1.78. A missing
					// or non-numeric value is caught and printed, and the scale is not set.
					thisVideo.setScale(Float.valueOf(attributes.getValue("width")) / Float.valueOf(attributes.getValue("height")));
				} catch (Exception e) {
					e.printStackTrace();
				}
				thisVideo.setTag(4);
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (thisP != null && localName.equalsIgnoreCase("p")) { // 结束p标签，添加TextItem到ContentFeed
			contentFeed.addItem(thisP);
			thisP = null;
		} else if (thisP != null && localName.equalsIgnoreCase("a")) { // 标签a解析完毕,在p标签中添加URLSpan
			// The link span is only set once link text has arrived and href is non-empty. It runs
			// from tagAStart to the current end; the start is cleared either way.
			if (tagAStart != -1 && !TextUtils.isEmpty(tagAUrl)) {
				LogUtils.d(tagAUrl);
				thisP.getContent().setSpan(
						new URLSpan((tagAUrl.startsWith("http://") || tagAUrl.startsWith("https://")) ? tagAUrl : ("http://" + tagAUrl)), 
						tagAStart, thisP.getContent().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			tagAStart = -1;
			tagAUrl = null;
			LogUtils.d(thisP.getContent().toString());
			// Returning to tag 1 makes any text after the link append as plain paragraph text.
			thisP.setTag(1);
			if (thisP.isTagAStart) { // 如果a标签是开始的标签，则添加TextItem到ContentFeed
				contentFeed.addItem(thisP);
				thisP = null;
			}
		} else if (thisImg != null && localName.equalsIgnoreCase("img")) { // 图片解析完毕,添加ImageItem到ContentFeed
			contentFeed.addItem(thisImg);
			thisImg = null;
		} else if (thisVideo != null && localName.equalsIgnoreCase("iframe")) { // 视频解析完毕,添加VideoItem到ContentFeed
			contentFeed.addItem(thisVideo);
			thisVideo = null;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		content = new String(ch, start, length);
		if (thisP != null) {
			switch (thisP.getTag()) {
			case 1: // p标签
				if (!TextUtils.isEmpty(content)) {
					thisP.getContent().append(content);
				}
				break;
			case 3: // a标签中文本
				if (tagAStart == -1) {
					// The start is recorded only at the first link chunk. With 5 characters
					// already in the paragraph it is 5, and with none it is 0.
					tagAStart = thisP.getContent().length();
				}
				if (!TextUtils.isEmpty(content)) {
					thisP.getContent().append(content);
				}
				break;
			default:
				break;
			}
		}
	}
}
