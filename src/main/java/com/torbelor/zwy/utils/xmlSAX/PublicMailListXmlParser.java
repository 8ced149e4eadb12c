/*
 * Parses a mail-list XML stream into a PublicMailList with PublicMailListHandler. Each parse call
 * builds its own SAX parser and handler. The result is the handler's publicMailList, with its
 * items already attached by endDocument.
 */
package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.entity.PublicMailList;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * PublicMailList 解析类
 */
public class PublicMailListXmlParser {

	private static PublicMailListXmlParser publicMailListXmlParser;

	/**
	 * 单例模式，避免了重复创建对象
	 * 
	 * @return PublicMailListXmlParser
	 */
	public static PublicMailListXmlParser getPublicMailListXmlParser() {

		// Created lazily on the first call; every later call returns the same instance.
		if (publicMailListXmlParser == null) {
			publicMailListXmlParser = new PublicMailListXmlParser();
		}

		return publicMailListXmlParser;
	}

	private PublicMailListXmlParser() {
	}

	public PublicMailList parse(InputStream is) throws IOException,
			ParserConfigurationException, SAXException {
		PublicMailList publicMailList = null;

		if (is == null) {
			// A null stream returns null before any parser is built.
			return publicMailList;
		}
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser = factory.newSAXParser();
		try {
			// Turns off external general and parameter entities. If the parser rejects either
			// feature, the SAXException is swallowed.
			parser.getXMLReader().setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.getXMLReader().setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// 解析器不支持该特性时沿用默认设置
		}
		PublicMailListHandler handler = new PublicMailListHandler(this);
		parser.parse(is, handler);

		// Set when HEAD opened, with the mail items already stored on it as an array.
		publicMailList = handler.publicMailList;

		return publicMailList;
	}
}
