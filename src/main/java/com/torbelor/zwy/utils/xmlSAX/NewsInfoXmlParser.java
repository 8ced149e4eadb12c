/*
 * Parses a news-list XML stream into the list built by NewsInfoXMLHandler and supplies
 * formatContent, which the handler calls for content text. parse creates a new SAX parser and
 * handler each time. The handler holds this instance to reach that helper.
 */
package com.torbelor.zwy.utils.xmlSAX;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class NewsInfoXmlParser {

	private static NewsInfoXmlParser newsInfoXmlParser;

	/**
	 * 单例模式，避免了重复创建对象
	 * 
	 * @return NewsInfoXmlParser
	 */
	public static NewsInfoXmlParser getNewsInfoXmlParser() {

		// Created lazily on the first call; every later call returns the same instance.
		if (newsInfoXmlParser == null) {
			newsInfoXmlParser = new NewsInfoXmlParser();
		}

		return newsInfoXmlParser;
	}

	private NewsInfoXmlParser() {
	}

	// 内容前加全角空格缩进
	final String formatContent(String text) {
		// The indent is eight U+3000 ideographic spaces followed by the trimmed text. For example,
		// "  abc " becomes the eight spaces followed by "abc".
		StringBuilder sBuilder = new StringBuilder("\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000");
		sBuilder.append(text.trim());
		return sBuilder.toString();
	}

	public List parse(InputStream is) throws IOException,
			ParserConfigurationException, SAXException {

		List list = null;

		// A null stream gives null without building a parser.
		if (is == null) {
			return list;
		}

		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser = factory.newSAXParser();
		try {
			// Turns off external entities. A SAXException from a parser that lacks either feature
			// is ignored.
			parser.getXMLReader().setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.getXMLReader().setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// 解析器不支持该特性时沿用默认设置
		}

		NewsInfoXMLHandler handler = new NewsInfoXMLHandler(this);

		parser.parse(is, handler);

		// Never null after a successful parse, since startDocument creates the list.
		list = handler.list;

		return list;

	}

}
