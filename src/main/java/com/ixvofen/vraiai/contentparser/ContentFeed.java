/*
 * Holds the parsed items in document order. parse builds a namespace-aware SAX reader, hands the
 * wrapped text to a ContentHandler that appends the items, and returns the feed that handler
 * built.
 */
package com.ixvofen.vraiai.contentparser;

import com.lidroid.xutils.util.LogUtils;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

/**
 * 文本内容解析结果：段落、图片和视频，按文中顺序
 */
public class ContentFeed {

	private List<ContentItem> items = new ArrayList<ContentItem>();

	public List<ContentItem> getItems() {
		return items;
	}

	public void addItem(ContentItem item) {
		items.add(item);
	}

	/**
	 * 解析xml 文本，as ImageFeed.parse does with ContentHandler; null when the text does not parse.
	 */
	public static ContentFeed parse(String xml) {
		// Logs the raw text before any parsing is done.
		LogUtils.d(xml);
		try {
			// Namespace-aware, so that every parser reports element names as localName.
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XMLReader reader = factory.newSAXParser().getXMLReader();
			ContentHandler handler = new ContentHandler();
			reader.setContentHandler(handler);
			// The <root> wrapper gives a fragment with several top-level elements the single root
			// element that XML requires; ImageFeed.CALLING is put in front of it.
			reader.parse(new InputSource(new StringReader(ImageFeed.CALLING + "<root>" + xml + "</root>")));
			return handler.getContentFeed();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Every configuration, parse or read failure ends here after printing, so callers must
		// check for null.
		return null;
	}
}
