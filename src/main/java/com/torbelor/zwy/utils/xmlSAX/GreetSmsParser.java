/*
 * Runs a fresh SAX parse of a greeting SMS stream with GreetSmsHandler and returns the handler's
 * list of GreetSms objects. getGreetSmsXmlParser lazily creates one instance and then reuses it.
 */
package com.torbelor.zwy.utils.xmlSAX;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class GreetSmsParser {
	private static GreetSmsParser greetsmsXmlParser;

	private GreetSmsParser() {
		super();
	}

	public static GreetSmsParser getGreetSmsXmlParser() {
		if (greetsmsXmlParser == null) {
			greetsmsXmlParser = new GreetSmsParser();
		}
		return greetsmsXmlParser;
	}

	public List parse(InputStream in) throws IOException,
			ParserConfigurationException, SAXException {
		// Null is returned for a null stream; otherwise the list is created in startDocument and
		// may be empty.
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
			GreetSmsHandler handler = new GreetSmsHandler(this);
			// Exceptions from reading or parsing reach the caller instead of a partial list.
			parser.parse(in, handler);
			list = handler.list;
		}
		return list;
	}

}
