/*
 * Builds a TemplateDataInfoXml from a SAX stream, holding header fields plus an array of
 * TemplateDataInfo entries. Text is gathered in a StringBuffer that startElement empties and
 * endElement reads, so a value split across characters calls arrives whole. A new TemplateDataInfo
 * is made when its element opens and is appended to a list only when its countRow element closes.
 * endDocument copies that list into an array on the result. The static getter returns one shared
 * outer instance, while each parse uses a new handler.
 */
package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.entity.TemplateDataInfo;
import com.torbelor.zwy.entity.TemplateDataInfoXml;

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
 * 描述：获取常用语
 */
public class TemplateDataInfoXmlParser {
	private static TemplateDataInfoXmlParser templateDataInfoXmlParser;

	private TemplateDataInfoXmlParser() {

	}

	public static TemplateDataInfoXmlParser getTemplateDataInfoXmlParser() {
		if (templateDataInfoXmlParser == null) {
			templateDataInfoXmlParser = new TemplateDataInfoXmlParser();
		}
		return templateDataInfoXmlParser;
	}

	public TemplateDataInfoXml parse(InputStream is) throws IOException, ParserConfigurationException, SAXException {
		TemplateDataInfoXml templateDataInfoXml = null;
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
			TemplateDataInfoHandler templateDataInfoHandler = new TemplateDataInfoHandler();
			saxParser.parse(is, templateDataInfoHandler);
			templateDataInfoXml = templateDataInfoHandler.templateDataInfoXml;
		}

		return templateDataInfoXml;
	}

	class TemplateDataInfoHandler extends DefaultHandler {

		TemplateDataInfoXml templateDataInfoXml;
		private String tagName;
		private StringBuffer tempStr;
		private TemplateDataInfo templateDataInfo;
		private List list;

		@Override
		public void characters(char[] ch, int start, int length) {
			tempStr.append(ch,start,length);
		}
		
		@Override
		public void endDocument() throws SAXException {
			super.endDocument();
			// This step needs a HEAD element to have created templateDataInfoXml. The array is
			// sized to the list, so three countRow closings give a three-element array.
			TemplateDataInfo[] templateDataInfos=(TemplateDataInfo[]) list.toArray(new TemplateDataInfo[list.size()]);
			templateDataInfoXml.setTemplateDataInfos(templateDataInfos);
		}

		@Override
		public void endElement(String uri, String localName, String name) {
			// tagName holds the last element opened and is nulled when it closes. When a parent
			// such as TemplateDataInfo closes right after a child, tagName is already null and
			// nothing is set.
			String dataStr = tempStr.toString();
			if ("ERRORMSG".equals(tagName)) {
				templateDataInfoXml.setErrormsg(dataStr);
			} else if ("RESULTCODE".equals(tagName)) {
				templateDataInfoXml.setResultcode(dataStr);
			} else if ("SECURITYKEY".equals(tagName)) {
				templateDataInfoXml.setSecuritykey(dataStr);
			} else if ("content".equals(tagName)) {
				templateDataInfo.setContent(dataStr);
			} else if ("contentid".equals(tagName)) {
				templateDataInfo.setContentid(dataStr);
			} else if ("countRow".equals(tagName)) {
				templateDataInfo.setCountRow(Integer.parseInt(dataStr));
				// Adding on countRow means an entry lacking that element never reaches the list.
				// Its text must also parse as an integer, or NumberFormatException leaves the
				// handler.
				list.add(templateDataInfo);
			}
			tagName = null;
		}

		@Override
		public void startDocument() {
			// startDocument runs before the other callbacks, so the list and buffer exist before
			// characters or endElement use them.
			list=new ArrayList();
			tempStr=new StringBuffer();
		}
		
		
		@Override
		public void startElement(String uri, String localName, String name, Attributes attributes) {
			// Emptying the buffer here drops whitespace between tags, so endElement sees only the
			// text of the element just opened.
			tempStr.setLength(0);
			tagName = localName;
			if ("HEAD".equals(tagName)) {
				templateDataInfoXml = new TemplateDataInfoXml();
			}
			else if ("TemplateDataInfo".equals(tagName)) {
				templateDataInfo = new TemplateDataInfo();
			}
		}

	}

}
