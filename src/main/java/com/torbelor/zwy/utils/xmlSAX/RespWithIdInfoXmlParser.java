/*
 * Reads a server reply from a stream with SAX and collects the id, respCode and respMessage text
 * into one RespWithIdInfo. The static getter hands out one shared parser instance, and each parse
 * call builds a fresh factory, parser and handler, so no parse state carries over between calls.
 * The handler remembers the current element name in startElement and creates the result when HEAD
 * opens. It fills fields from text in characters and clears the name in endElement, so whitespace
 * between elements is ignored.
 */
package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.module.schedule.entity.RespWithIdInfo;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 描述：解析服务器返回结果并且带有ID
 */
public class RespWithIdInfoXmlParser {

	private static RespWithIdInfoXmlParser respInfoXmlParser;

	private RespWithIdInfoXmlParser() {

	}

	public static RespWithIdInfoXmlParser getRespInfoXmlParser() {
		if (respInfoXmlParser == null) {
			respInfoXmlParser = new RespWithIdInfoXmlParser();
		}
		return respInfoXmlParser;
	}

	/**
	 * Returns null for a null stream. Otherwise it returns whatever the handler built, which is
	 * still null if the document had no HEAD element.
	 */
	public RespWithIdInfo parse(InputStream is) throws IOException, ParserConfigurationException, SAXException {
		RespWithIdInfo respInfo = null;
		if (is != null) {
			SAXParserFactory saxFactory = SAXParserFactory.newInstance();
			// Both features are set on the factory before newSAXParser, so the parser it creates
			// starts with external entities off. A factory that rejects a feature throws here, and
			// the exception leaves this method.
			saxFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = saxFactory.newSAXParser();
			RespInfoHandler respInfoHandler = new RespInfoHandler();
			saxParser.parse(is, respInfoHandler);
			respInfo = respInfoHandler.respInfo;
		}

		return respInfo;
	}

	class RespInfoHandler extends DefaultHandler {

		RespWithIdInfo respInfo;
		private String tagName;

		@Override
		public void characters(char[] ch, int start, int length) {
			String dataStr = new String(ch, start, length);
			if ("id".equals(tagName)) {
				// Integer.valueOf throws NumberFormatException on empty or non-numeric text, and
				// it is not caught here. respInfo is non-null only after a HEAD element has
				// opened.
				respInfo.setId(Integer.valueOf(dataStr));
			}
			else if ("respCode".equals(tagName)) {
				respInfo.setRespCode(Integer.valueOf(dataStr));
			}else if ("respMessage".equals(tagName)) {
				respInfo.setRespMessage(dataStr);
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
				respInfo = new RespWithIdInfo();
			}
		}

	}

}
