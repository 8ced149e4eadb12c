/*
 * Parses a joke comment stream into a list of NewsItem objects with JokeCommentXmlHandler, using a
 * fresh SAX parser on each call. getJokeCommentXmlParser lazily creates one shared instance.
 */
package com.torbelor.zwy.utils.xmlSAX;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class JokeCommentXmlParser {
	private static JokeCommentXmlParser jokeCommentXmlParser;

	private JokeCommentXmlParser() {
		super();
	}

	public static JokeCommentXmlParser getJokeCommentXmlParser() {
		if (jokeCommentXmlParser == null) {
			jokeCommentXmlParser = new JokeCommentXmlParser();
		}
		return jokeCommentXmlParser;
	}

	public List parse(InputStream in) throws IOException,
			ParserConfigurationException, SAXException {
		// Null for a null stream; otherwise the handler's list, which is empty when no commentInfo
		// element closes.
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
			JokeCommentXmlHandler handler = new JokeCommentXmlHandler(this);
			// Read and parse errors reach the caller.
			parser.parse(in, handler);
			list = handler.list;
		}
		return list;
	}

}
