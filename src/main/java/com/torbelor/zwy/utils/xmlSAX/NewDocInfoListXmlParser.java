/*
 * Parses a document list stream into a DocInfoList. parse runs a new SAX parser with the nested
 * DocInfoListHandler. The handler gathers each element's text and, when the element ends, stores
 * it in the list header or in the current DocInfo chosen by the element name. Each documentDto
 * becomes one DocInfo, and endDocument copies them into the result as an array. The handler calls
 * formatTime to turn inserttime seconds into a display string. A BODY element must come before the
 * header and document fields, because the result object is only created there.
 */
package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.entity.DocInfo;
import com.torbelor.zwy.entity.DocInfoList;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NewDocInfoListXmlParser {
	private static NewDocInfoListXmlParser docInfoListXmlParser;

	private NewDocInfoListXmlParser() {
		super();
	}

	/**
	 * Treats the text as whole seconds and widens to long before multiplying by 1000; for example
	 * "60" gives 60000 ms. Without the widening, 2000000000 seconds would overflow int. The value
	 * is formatted in the default time zone, and text that is not an int throws
	 * NumberFormatException.
	 */
	final String formatTime(String time) {
        int TIME = Integer.parseInt(time);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date((long)TIME * 1000L));
    }
	
	public static NewDocInfoListXmlParser getDocInfoListXmlParser() {
		if (docInfoListXmlParser == null) {
			docInfoListXmlParser = new NewDocInfoListXmlParser();
		}
		return docInfoListXmlParser;
	}

	public DocInfoList parse(InputStream in) throws IOException,
			ParserConfigurationException, SAXException {
		// Null for a null stream, and also when no BODY element is present.
		DocInfoList docInfoList = null;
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
			DocInfoListHandler handler = new DocInfoListHandler(this);
			parser.parse(in, handler);
			docInfoList = handler.docInfoList;
		}
		return docInfoList;
	}

	static class DocInfoListHandler extends DefaultHandler {

		DocInfoList docInfoList;
		final NewDocInfoListXmlParser parser;
		/**
		 * 标签名称
		 */
		private String tagName;
		/**
		 * 信息列表
		 */
		private List list;

		private DocInfo docInfo; //DocInfo对象

		DocInfoListHandler(NewDocInfoListXmlParser parser) {
			super();
			this.parser = parser;
		}

		/**
		 * 当前元素的文本
		 */
		private final StringBuilder text = new StringBuilder();

		public void characters(char[] ch, int start, int length) {
			text.append(ch, start, length);
		}

		/**
		 * Called once per element end with the element's whole text, so values split over several
		 * characters calls arrive complete. The numeric fields throw NumberFormatException on
		 * non-int text.
		 */
		private void handleText(String content) {

			if ("resultDec".equals(this.tagName)) {
				docInfoList.setErrormsg(content);
			} else if ("resultCode".equals(this.tagName)) {
				docInfoList.setResultcode(content);
			} else if ("totalRecord".equals(this.tagName)) {
				docInfoList.setRowCount(Integer.parseInt(content));
			} else if ("id".equals(this.tagName)) {
				docInfo.setId(content);
			} else if ("filetype".equals(this.tagName)) {
				docInfo.setFiletype(Integer.parseInt(content));
			} else if ("content".equals(this.tagName)) {
				docInfo.setContent(content);
			} else if ("username".equals(this.tagName)) {
				docInfo.setName(content);
			} else if ("status".equals(this.tagName)) {
				docInfo.setInfoType(Integer.parseInt(content));
			} else if ("textaddress".equals(this.tagName)) {
				docInfo.setTextUrl(content);
			} else if ("title".equals(this.tagName)) {
				docInfo.setTitle(content);
			} else if ("inserttime".equals(this.tagName)) {
				docInfo.setTime(parser.formatTime(content));
			} else if ("wordflag".equals(this.tagName)) {
				docInfo.setType(content);
			} else if ("prioritise".equals(this.tagName)) {
				docInfo.setPrioritise(Integer.parseInt(content));
			}
		}

		public void endDocument() throws SAXException {
			super.endDocument();
			// List对象在解析的过程中不断添加数据
			// 最后转换成数组再设置到DocInfoList中
			DocInfo al[] = new DocInfo[list.size()];
			docInfoList.setDocInfo((DocInfo[]) list.toArray(al));
		}

		public void endElement(String uri, String localName, String qName) {
			// tagName is null when a container closes after its children, and empty elements have
			// no text. Neither case reaches handleText, so those fields keep their earlier values.
			if (this.tagName != null && text.length() > 0) {
				handleText(text.toString());
			}
			// Uses localName because tagName is already null here when documentDto had children.
			if ("documentDto".equals(localName)) {
				list.add(docInfo);
			}
			this.tagName = null;
			text.setLength(0);
		}

		public void startDocument() {
			list = new ArrayList();
		}

		public void startElement(String uri, String localName, String qName,
				Attributes attributes) {
			// Each element starts with an empty buffer, which drops whitespace left over from the
			// previous element.
			text.setLength(0);
			tagName = localName;
			if ("BODY".equals(this.tagName)) {
				docInfoList = new DocInfoList();
			} else if ("documentDto".equals(this.tagName)) {
				docInfo = new DocInfo();
			}
		}
	}
}
