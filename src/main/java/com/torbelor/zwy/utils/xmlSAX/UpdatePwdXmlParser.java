/*
 * Extracts only the respCode text from a password-change response. The static getter returns one
 * shared parser. Each parse call makes a new SAX parser and handler and returns the handler's
 * respCode. The handler tracks the current element name, resets respCode to empty when HEAD opens,
 * and stores text read inside respCode.
 */
package com.torbelor.zwy.utils.xmlSAX;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 描述：解析修改密码服务器返回结果
 */
public class UpdatePwdXmlParser {

	private static UpdatePwdXmlParser updatePwdXmlParser;

	private UpdatePwdXmlParser() {

	}

	public static UpdatePwdXmlParser getUpdatePwdXmlParser() {
		if (updatePwdXmlParser == null) {
			updatePwdXmlParser = new UpdatePwdXmlParser();
		}
		return updatePwdXmlParser;
	}

	/**
	 * Returns null for a null stream, and also when neither HEAD nor respCode text appeared. A
	 * HEAD without respCode text gives an empty string.
	 */
	public String parse(InputStream is) throws IOException, ParserConfigurationException, SAXException {
		String code = null;
		if (is != null) {
			SAXParserFactory saxFactory = SAXParserFactory.newInstance();
			SAXParser saxParser = saxFactory.newSAXParser();
			try {
				// Turns off external entity loading, as the other parsers do.
				saxParser.getXMLReader().setFeature("http://xml.org/sax/features/external-general-entities", false);
				saxParser.getXMLReader().setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// 解析器不支持该特性时沿用默认设置
			}
			UpdatePwdHandler updatePwdHandler = new UpdatePwdHandler();
			saxParser.parse(is, updatePwdHandler);
			code = updatePwdHandler.respCode;
		}

		return code;
	}

	class UpdatePwdHandler extends DefaultHandler {

		String respCode;
		private String tagName;

		@Override
		public void characters(char[] ch, int start, int length) {
			String dataStr = new String(ch, start, length);
			if ("respCode".equals(tagName)) {
				// Each chunk replaces the previous one, so the stored value is the last chunk read
				// inside respCode.
				respCode = dataStr;
			}

		}

		@Override
		public void endElement(String uri, String localName, String name) {
			tagName = null;
		}

		@Override
		public void startDocument() {

		}

		@Override
		public void startElement(String uri, String localName, String name, Attributes attributes) {
			tagName = localName;
			if ("HEAD".equals(tagName)) {
				// A later HEAD element resets the value to empty again.
				respCode = "";
			}
		}

	}
}
