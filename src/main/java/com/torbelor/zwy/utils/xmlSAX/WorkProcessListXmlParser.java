/*
 * Parses a work-process list XML stream into a WorkProcessList through one lazily created shared
 * instance. Each parse call builds a fresh SAX parser and WorkProcessListHandler, so calls share
 * no parse state.
 */
package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.entity.WorkProcessList;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

//用于解析待办公文件列表的类
public class WorkProcessListXmlParser {

	private static WorkProcessListXmlParser workListXmlParser;

	private WorkProcessListXmlParser() {
	}

	public static WorkProcessListXmlParser getWorkProcessListXmlParser() {
		// Made on the first call and returned on every later one.
		if (workListXmlParser == null) {
			workListXmlParser = new WorkProcessListXmlParser();
		}
		return workListXmlParser;
	}

	public WorkProcessList parse(InputStream is) throws IOException,
			ParserConfigurationException, SAXException {
		WorkProcessList workProcessList = null;
		// A null stream returns null without creating a parser.
		if (is != null) {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			try {
				// Turns off external entity loading, as the other parsers do.
				sp.getXMLReader().setFeature("http://xml.org/sax/features/external-general-entities", false);
				sp.getXMLReader().setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// 解析器不支持该特性时沿用默认设置
			}
			WorkProcessListHandler workProcessListHandler = new WorkProcessListHandler(
					this);
			sp.parse(is, workProcessListHandler);
			// This is the object the handler created at the HEAD element and filled during
			// parsing.
			workProcessList = workProcessListHandler.workProcessList;
		}
		return workProcessList;
	}

}
