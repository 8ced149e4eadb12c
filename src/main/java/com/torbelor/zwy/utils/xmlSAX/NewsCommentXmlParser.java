/*
 * Parses a comment-list XML stream into the List built by NewsCommentXMLHandler. Each parse call
 * builds its own SAX parser and handler, so no parse state is kept between calls. Only the
 * singleton itself is shared.
 */
package com.torbelor.zwy.utils.xmlSAX;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class NewsCommentXmlParser {

	private static NewsCommentXmlParser newsComentXmlParser;

	/**
	 * 单例模式，避免了重复创建对象
	 * 
	 * @return NewsCommentXmlParser
	 */
	public static NewsCommentXmlParser getNewsCommentXmlParser() {

		// Created lazily on the first call; later calls return the same instance.
		if (newsComentXmlParser == null) {
			newsComentXmlParser = new NewsCommentXmlParser();
		}

		return newsComentXmlParser;
	}

	private NewsCommentXmlParser() {
	}

	public List parse(InputStream is) throws IOException,
			ParserConfigurationException, SAXException {

		List list = null;

		// A null stream yields null rather than an empty list.
		if (is == null) {
			return list;
		}

		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser = factory.newSAXParser();
		try {
			// Turns off external entities. If the parser rejects a feature, the SAXException is
			// ignored and the parser's defaults stay.
			parser.getXMLReader().setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.getXMLReader().setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// 解析器不支持该特性时沿用默认设置
		}

		NewsCommentXMLHandler handler = new NewsCommentXMLHandler(this);

		parser.parse(is, handler);

		// Non-null after a successful parse, since startDocument always creates the list. The list
		// is empty when no inserttime element ends.
		list = handler.list;

		return list;

	}

}
