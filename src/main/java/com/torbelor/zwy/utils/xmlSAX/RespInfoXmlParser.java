/*
 * Parses a response XML stream into a RespInfo through RespInfoHandler. Each call builds a new SAX
 * parser and handler, so only the singleton is shared between calls.
 */
package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.entity.RespInfo;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class RespInfoXmlParser {
	
	private static RespInfoXmlParser respInfoXmlParser;
	
	public static RespInfoXmlParser getRespInfoXmlParser() {
		// Created lazily on the first call; later calls return the same instance.
		if(respInfoXmlParser==null){
			respInfoXmlParser = new RespInfoXmlParser();
		}
		return respInfoXmlParser;
	}
	private RespInfoXmlParser() {
	}
	// xml解析
	public RespInfo parse(InputStream is) throws IOException, ParserConfigurationException, SAXException{
		
		RespInfo respInfo = null;
		
		if(is == null){
			// A null stream gives null without building a parser.
			return respInfo;
		}
		
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser = factory.newSAXParser();
		try {
			// Turns off external entities. A parser that rejects a feature keeps its defaults,
			// because the SAXException is ignored.
			parser.getXMLReader().setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.getXMLReader().setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// 解析器不支持该特性时沿用默认设置
		}
		
		RespInfoHandler handler = new RespInfoHandler(this);
		
		parser.parse(is, handler);
		
		// The handler's respInfo, which stays null unless a HEAD element opened.
		respInfo = handler.respInfo;

		return respInfo;
	}

}
