/*
 * Builds the joke list from a stream. The lazily created shared instance runs a new SAX parser
 * with JokeInfoHandler on each parse call and hands back the handler's list of Joke objects.
 */
package com.torbelor.zwy.utils.xmlSAX;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class JokeInfoXmlParser {

	/**
	 * 单例解析对象
	 */
	private static JokeInfoXmlParser jokeInfoXmlParser;

	/**
	 * 私有构造函数，防止用户其他途径生成解析对象
	 */
	private JokeInfoXmlParser() {
		super();
	}

	/**
	 * 单例模式
	 */
	public static JokeInfoXmlParser getJokeInfoXmlParser() {
		if (jokeInfoXmlParser == null) {
			jokeInfoXmlParser = new JokeInfoXmlParser();
		}
		return jokeInfoXmlParser;
	}

	/**
	 * 解析笑话xml返回笑话列表
	 */
	public List parse(InputStream in) throws IOException,
			ParserConfigurationException, SAXException {
		// Null for a null stream; otherwise the list, which is empty when no JokeInfo element
		// closes.
		List list = null;
		if (in != null) {
			SAXParserFactory factory = SAXParserFactory
					.newInstance();
			SAXParser parser = factory.newSAXParser();
			try {
				// Turns off external entity loading, as the other parsers do.
				parser.getXMLReader().setFeature("http://xml.org/sax/features/external-general-entities", false);
				parser.getXMLReader().setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// 解析器不支持该特性时沿用默认设置
			}
			JokeInfoHandler handler = new JokeInfoHandler(this);
			// Errors from reading or parsing propagate to the caller, and no list is returned.
			parser.parse(in, handler);
			list = handler.list;
		}
		return list;
	}

}
