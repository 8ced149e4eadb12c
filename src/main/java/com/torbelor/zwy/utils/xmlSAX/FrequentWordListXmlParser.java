/*
 * Turns a response stream into a FrequentWordList. getWordListXmlParser hands out one lazily
 * created instance. parse runs a new SAX parser over the stream with FrequentWordListHandler and
 * returns the object that handler built.
 */
package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.entity.FrequentWordList;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class FrequentWordListXmlParser {
	private static FrequentWordListXmlParser frequentWordListXmlParser;

	private FrequentWordListXmlParser() {
		super();
	}

	public static FrequentWordListXmlParser getWordListXmlParser() {
		if (frequentWordListXmlParser == null) {
			frequentWordListXmlParser = new FrequentWordListXmlParser();
		}
		return frequentWordListXmlParser;
	}

	public FrequentWordList parse(InputStream in) throws IOException,
			ParserConfigurationException, SAXException {
		// Stays null for a null stream; a document without BODY also yields null.
		FrequentWordList frequentWordList = null;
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
			FrequentWordListHandler handler = new FrequentWordListHandler(this);
			// Exceptions from reading or parsing propagate to the caller, so no partial result is
			// returned.
			parser.parse(in, handler);
			frequentWordList = handler.frequentWordList;
		}
		return frequentWordList;
	}

}
