/*
 * Reads a count-summary response into one Sum holding an error message, result code, security key
 * and the docSum and mailSum counts. The static getter hands out a single shared parser, and each
 * parse call creates a new SAX parser and handler. The handler keeps the current element name from
 * startElement and makes the Sum when HEAD opens. It sets fields from text in characters and
 * clears the name at each endElement.
 */
package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.entity.Sum;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SumXmlParser {
	private static SumXmlParser sumXmlParser;

	private SumXmlParser() {

	}

	public static SumXmlParser getSumXmlParser() {
		if (sumXmlParser == null) {
			sumXmlParser = new SumXmlParser();
		}
		return sumXmlParser;
	}

	/**
	 * Returns null when the stream is null or when no HEAD element appeared.
	 */
	public Sum parse(InputStream is) throws IOException, ParserConfigurationException, SAXException {
		Sum sum = null;
		if (is != null) {
			SAXParserFactory saxFactory = SAXParserFactory.newInstance();
			SAXParser saxParser = saxFactory.newSAXParser();
			// The features are set on the XMLReader after the parser exists. A SAXException from
			// either call leaves that reader's defaults in place, and parsing goes on.
			try {
				// Turns off external entity loading, as the other parsers do.
				saxParser.getXMLReader().setFeature("http://xml.org/sax/features/external-general-entities", false);
				saxParser.getXMLReader().setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// 解析器不支持该特性时沿用默认设置
			}
			EcInfoXMLHandler sumHandler = new EcInfoXMLHandler();
			saxParser.parse(is, sumHandler);
			sum = sumHandler.sum;
		}

		return sum;
	}

    class EcInfoXMLHandler extends DefaultHandler {

        Sum sum;
        private String tagName;

        @Override
        public void characters(char[] ch, int start, int length) {
            // Each characters call sets the field from that chunk alone. If a value arrives in
            // several chunks, the last chunk replaces the earlier ones.
            String dataStr = new String(ch, start, length);
            if ("ERRORMSG".equals(tagName)) {
                sum.setErrormsg(dataStr);
            } else if ("RESULTCODE".equals(tagName)) {
                sum.setResultcode(dataStr);
            } else if ("SECURITYKEY".equals(tagName)) {
                sum.setSecuritykey(dataStr);
            } else if ("docSum".equals(tagName)) {
                // docSum and mailSum must be plain integers. Integer.parseInt otherwise throws
                // NumberFormatException, which is not caught here.
                sum.setDocSum(Integer.parseInt(dataStr));
            } else if ("mailSum".equals(tagName)) {
                sum.setMailSum(Integer.parseInt(dataStr));
            }
        }

        @Override
        public void endDocument() throws SAXException {
            super.endDocument();
        }

        @Override
        public void endElement(String uri, String localName, String name) {
            // Clearing the name means whitespace after a closing tag is not assigned to any field.
            tagName = null;
        }

        @Override
        public void startDocument() {

        }
        
        @Override
        public void startElement(String uri, String localName, String name, Attributes attributes) {
            tagName = localName;
            if ("HEAD".equals(tagName)) {
                sum = new Sum();
            }
        }

    }
}
