/*
 * Parses a signature-list response into a raw List of strings. The handler buffers text only while
 * inside ECNAME or ECSIGNATURE. It flushes the buffer whenever an element starts or ends, so text
 * split across several characters calls is joined before use. An ECNAME value goes to the front of
 * the list, and each ECSIGNATURE value is appended after it. One shared outer instance comes from
 * the static getter, and each parse uses a fresh handler.
 */
package com.torbelor.zwy.utils.xmlSAX;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 描述：解析电子联系手册签名列表
 */
public class SignatuerInfoXmlParser {

	private static SignatuerInfoXmlParser signatuerInfoXmlParser;

	private SignatuerInfoXmlParser() {

	}

	public static SignatuerInfoXmlParser getSignatuerInfoXmlParser() {
		if (signatuerInfoXmlParser == null) {
			signatuerInfoXmlParser = new SignatuerInfoXmlParser();
		}
		return signatuerInfoXmlParser;
	}

	public List parse(InputStream is) throws IOException, ParserConfigurationException, SAXException {
		List listStr = null;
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
			RespInfoHandler respInfoHandler = new RespInfoHandler();
			saxParser.parse(is, respInfoHandler);
			listStr = respInfoHandler.listStr;
		}

		return listStr;
	}

	class RespInfoHandler extends DefaultHandler {

		List listStr;
		private String tagName;
		private StringBuilder textBuf = new StringBuilder();

		@Override
		public void characters(char[] ch, int start, int length) {
			if ("ECNAME".equals(tagName) || "ECSIGNATURE".equals(tagName)) {
				textBuf.append(ch, start, length);
			}
		}

		/**
		 * Called before tagName changes, so the buffered text is filed under the element it was
		 * read in. An empty buffer adds nothing. The buffer is cleared before the value is used,
		 * so the next element starts clean.
		 */
		private void flushText() {
			if (textBuf.length() == 0) {
				return;
			}
			String dataStr = textBuf.toString();
			textBuf.setLength(0);
			// Inserting at index 0 puts the name ahead of any signatures already read. For
			// example, ECSIGNATURE a, then ECNAME n, then ECSIGNATURE b gives [n, a, b].
			if ("ECNAME".equals(tagName)) {
				//函数 public void add (int location, Object object) 
				listStr.add(0, dataStr);
			}
			else if ("ECSIGNATURE".equals(tagName)) {
				// Empty signature text and the literal string null are dropped from the list.
				if( !TextUtils.isEmpty(dataStr) && !dataStr.equals("null"))
					listStr.add(dataStr);
			}
		}

		@Override
		public void endElement(String uri, String localName, String name) {
			flushText();
			tagName = null;
		}

		@Override
		public void startDocument() {
			listStr = new ArrayList();
		}

		@Override
		public void startElement(String uri, String localName, String name, Attributes attributes) {
			flushText();
			tagName = localName;
		}

	}

}
