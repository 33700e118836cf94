/*
 * Parses a markup fragment into a list of ImageItem entries. parse prepends entity declarations,
 * wraps the text in a root element and runs an ImageHandler over it; that handler creates the feed
 * and adds one item per img. The factory and parser are static, created on the first call and
 * reused by later ones. On a configuration, parse or IO error the trace is printed and null is
 * returned.
 */
package com.ixvofen.vraiai.contentparser;

import com.lidroid.xutils.util.LogUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class ImageFeed {
	
	/**
	 * Internal DTD subset declaring named entities such as nbsp, so the XML parser can resolve
	 * these names instead of failing on undefined entities.
	 */
	final static String CALLING = 
			"<!DOCTYPE 根元素标签名 [\n" // 处理文档中包含 编码字符。
	+"<!ENTITY nbsp \" \">\n"
	+"<!ENTITY copy \"©\">\n"
	+"<!ENTITY reg \"®\">\n"
	+"<!ENTITY trade \"™\">\n"
	+"<!ENTITY mdash \"—\">\n"
	+"<!ENTITY ldquo \"“\">\n"
	+"<!ENTITY rdquo \"”\"> \n"
	+"<!ENTITY pound \"£\">\n"
	+"<!ENTITY yen \"¥\">\n"
	+"<!ENTITY euro \"€\">\n"
	+"]>\n";

	private List<ImageItem> items = new ArrayList<ImageItem>();
	
	private static SAXParser parser = null;
	private static SAXParserFactory factory = null;
	
	public ImageFeed() {
		
	}

	/**
	 * 取得items
	 * @return
	 */
	public List<ImageItem> getItems() {
		return items;
	}

	/**
	 * 添加item
	 * 
	 * @param item
	 */
	public void addItem(ImageItem item) {
		items.add(item);
	}
	
	/**
	 * 解析xml 文本
	 * @param xml
	 * @return
	 */
	public static ImageFeed parse (String xml) {
		
		LogUtils.d(xml);

		try {
			if (factory == null) {
				factory = SAXParserFactory.newInstance();
			}
			if (parser == null) {
				parser = factory.newSAXParser();
			}
			
			XMLReader reader = parser.getXMLReader();
			ImageHandler handler = new ImageHandler();
			reader.setContentHandler(handler);
			// The root wrapper turns a fragment with several top-level elements or bare text into
			// a single well-formed document.
			reader.parse(new InputSource(new StringReader(CALLING + "<root>" + xml + "</root>"))); // 请注意 xml 文本里面不能包含 html 语法规定的编码字符。
			return handler.getContentFeed();
		}catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public String eraseTag() {
		StringBuilder sb = new StringBuilder();
		// Appends the content of each item tagged 1, in list order; items with other tags are
		// skipped.
		for (ContentItem i : items) {
			if (i.getTag() == 1) {
				sb.append(((TextItem)i).getContent().toString());
			}
		}
		return sb.toString();
	}
	
}
