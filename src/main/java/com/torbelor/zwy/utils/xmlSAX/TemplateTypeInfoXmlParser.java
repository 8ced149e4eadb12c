/*
 * Builds a TemplateTypeInfoXml from a SAX stream, holding header fields and an array of
 * TemplateTypeInfo categories. startElement records the current element. It creates the result on
 * HEAD, a category on TemplateTypeInfo and a fresh name buffer on templatename. characters routes
 * text to the matching field, and a category joins the list when its templatename text arrives.
 * endDocument turns the list into the array on the result, and each parse has its own handler
 * behind the shared outer instance.
 */
package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.entity.TemplateTypeInfo;
import com.torbelor.zwy.entity.TemplateTypeInfoXml;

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
 * 描述：获取常用语分类
 */
public class TemplateTypeInfoXmlParser {
	private static TemplateTypeInfoXmlParser templateTypeInfoXmlParser;

	private TemplateTypeInfoXmlParser() {

	}

	public static TemplateTypeInfoXmlParser getTemplateTypeInfoXmlParser() {
		if (templateTypeInfoXmlParser == null) {
			templateTypeInfoXmlParser = new TemplateTypeInfoXmlParser();
		}
		return templateTypeInfoXmlParser;
	}

	public TemplateTypeInfoXml parse(InputStream is) throws IOException, ParserConfigurationException, SAXException {
		TemplateTypeInfoXml templateTypeInfoXml = null;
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
			TemplateTypeInfoHandler templateTypeInfoHandler = new TemplateTypeInfoHandler();
			saxParser.parse(is, templateTypeInfoHandler);
			templateTypeInfoXml = templateTypeInfoHandler.templateTypeInfoXml;
		}
		return templateTypeInfoXml;
	}

	class TemplateTypeInfoHandler extends DefaultHandler {

		TemplateTypeInfoXml templateTypeInfoXml;
		private String tagName;
		private TemplateTypeInfo templateTypeInfo;
		private List infos;
		private StringBuilder nameText;

		@Override
		public void characters(char[] ch, int start, int length) {
			String dataStr = new String(ch, start, length);
			// Header and id fields are set from each chunk alone. Only templatename joins chunks
			// together.
			if ("ERRORMSG".equals(tagName)) {
				templateTypeInfoXml.setErrormsg(dataStr);
			} else if ("RESULTCODE".equals(tagName)) {
				templateTypeInfoXml.setResultcode(dataStr);
			} else if ("SECURITYKEY".equals(tagName)) {
				templateTypeInfoXml.setSecuritykey(dataStr);
			} else if ("templateid".equals(tagName)) {
				templateTypeInfo.setTemplateid(dataStr);
			}else if ("parentid".equals(tagName)) {
				templateTypeInfo.setParentid(dataStr);
			}else if ("templatename".equals(tagName)) {
				// The name is accumulated and the setter is called again after each chunk with the
				// joined text. For example, A&amp;B reported in three chunks ends as one category
				// named A&B.
				nameText.append(dataStr);
				templateTypeInfo.setTemplatename(nameText.toString());
				// The identity check stops a category from being added once per chunk. The first
				// chunk adds it, and later chunks find it already last in the list. A category
				// with no templatename text is never added.
				if (infos.isEmpty() || infos.get(infos.size() - 1) != templateTypeInfo) {
					infos.add(templateTypeInfo);
				}
			}
		}
		
		@Override
		public void endDocument() throws SAXException {
			super.endDocument();
			// This step requires a HEAD element to have created templateTypeInfoXml before the
			// document ends.
			TemplateTypeInfo[] templateTypeInfo=(TemplateTypeInfo[]) infos.toArray(new TemplateTypeInfo[infos.size()]);
			templateTypeInfoXml.setTemplateTypeInfos(templateTypeInfo);
		}

		@Override
		public void endElement(String uri, String localName, String name) {
			// Clearing the name keeps whitespace between elements out of the fields.
			tagName = null;
		}

		@Override
		public void startDocument() {
			infos=new ArrayList();
		}
		
		
		@Override
		public void startElement(String uri, String localName, String name, Attributes attributes) {
			tagName = localName;
			if ("HEAD".equals(tagName)) {
				templateTypeInfoXml = new TemplateTypeInfoXml();
			}
			else if ("TemplateTypeInfo".equals(tagName)) {
				templateTypeInfo = new TemplateTypeInfo();
			}
			else if ("templatename".equals(tagName)) {
				nameText = new StringBuilder();
			}
		}

	}

}
