/*
 * SAX handler that collects img elements into an ImageFeed, which startDocument creates and
 * getContentFeed returns. Each img start fills an ImageItem with its src, width and height, and
 * the matching end adds the item to the feed and clears it. All other elements and all text are
 * ignored.
 */
package com.ixvofen.vraiai.contentparser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 图片文件的xml解析
 * 
 * @ClassName : ImageHandler
 * 
 */
public class ImageHandler extends DefaultHandler {

	private ImageFeed contentFeed; // 解析结果

	private TextItem thisP;
	private ImageItem thisImg;

	private int tagAStart = -1; // 记录a 标签开始的位置

	private String tagAUrl = null; // a标签的url

	private String content; // 获取到的文本内容

	public ImageFeed getContentFeed() {
		return contentFeed;
	}

	@Override
	public void startDocument() throws SAXException {
		contentFeed = new ImageFeed();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

		if (localName.equalsIgnoreCase("img")) { // 图片标签
			if (thisImg == null) {
				thisImg = new ImageItem();
			}
			thisImg.setTag(2);
			thisImg.setUrl(attributes.getValue("src")); // 设置图片地址
			// Width and height fall back to 0 when the attribute is missing or is not an integer.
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
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (thisImg != null && localName.equalsIgnoreCase("img")) { // 图片解析完毕,添加ImageItem到ImageFeed
			contentFeed.addItem(thisImg);
			thisImg = null;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {}
}
