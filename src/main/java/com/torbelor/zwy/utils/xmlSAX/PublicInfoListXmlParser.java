/*
 * Parses an XML stream into a PublicInfoList through PublicInfoListHandler. parse makes a new SAX
 * parser and handler for each call and returns the handler's publicInfoList. The shared singleton
 * therefore keeps no parse state.
 */
package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.entity.PublicInfoList;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class PublicInfoListXmlParser {

	private static PublicInfoListXmlParser publicInfoListXmlParser;

	/**
	 * 单例模式，避免了重复创建对象
	 * 
	 * @return PublicInfoListXmlParser
	 */
	public static PublicInfoListXmlParser getPublicInfoListXmlParser() {

		// Created lazily on the first call; later calls return the same instance.
		if (publicInfoListXmlParser == null) {
			publicInfoListXmlParser = new PublicInfoListXmlParser();
		}

		return publicInfoListXmlParser;
	}

	private PublicInfoListXmlParser() {
	}

	public PublicInfoList parse(InputStream is) throws IOException,
			ParserConfigurationException, SAXException {

		PublicInfoList PublicInfoList = null;

		// A null stream gives null without building a parser.
		if (is == null) {
			return PublicInfoList;
		}

		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser = factory.newSAXParser();
		try {
			// Turns off external entities. A SAXException from a parser that rejects a feature is
			// ignored, and its defaults stay.
			parser.getXMLReader().setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.getXMLReader().setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// 解析器不支持该特性时沿用默认设置
		}

		PublicInfoListHandler handler = new PublicInfoListHandler(this);

		parser.parse(is, handler);

		// By this point the handler's endDocument has already attached the collected items to this
		// object as an array.
		PublicInfoList = handler.publicInfoList;

		return PublicInfoList;

	}

}
