/*
 * Reads one document record from an XML stream with SAX and returns it as a DocInfo. Each parse
 * call builds a fresh SAX parser and a DocInfoListHandler. The handler creates the DocInfo when a
 * BODY element opens and fills its fields from the text of the child elements that follow. Time
 * text goes through formatTime on this shared instance. The result is null for a null stream or
 * when no BODY element appears.
 */
package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.entity.DocInfo;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NewDocInfoXmlParser {

	private static NewDocInfoXmlParser newDocInfoXmlParser;

	/**
	 * 单例模式，避免了重复创建对象
	 * 
	 * @return NewDocInfoXmlParser
	 */
	public static NewDocInfoXmlParser getNewDocInfoXmlParser() {

		// The instance is created lazily on the first call, and every later call returns that same
		// object.
		if (newDocInfoXmlParser == null) {
			newDocInfoXmlParser = new NewDocInfoXmlParser();
		}

		return newDocInfoXmlParser;
	}

	private NewDocInfoXmlParser() {
	}

	// 格式化时间（参数为秒）
	final String formatTime(String time) {
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// Multiplying by 1000L does the arithmetic in long, so second counts near the int limit do
		// not overflow. For example, "60" becomes 60000 ms, one minute past the epoch, printed in
		// the JVM default time zone. Non-numeric text throws NumberFormatException.
		return sf.format(new Date(Integer.parseInt(time) * 1000L));
	}

	public DocInfo parse(InputStream is) throws IOException,
			ParserConfigurationException, SAXException {

		DocInfo docInfo = null;

		// A null stream gives null without creating a parser.
		if (is == null) {
			return docInfo;
		}

		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser = factory.newSAXParser();
		try {
			// Turns off external general and parameter entities. If the parser rejects either
			// feature, the SAXException is swallowed and parsing goes on with the parser's
			// defaults.
			parser.getXMLReader().setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.getXMLReader().setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// 解析器不支持该特性时沿用默认设置
		}

		DocInfoListHandler handler = new DocInfoListHandler(this);

		parser.parse(is, handler);

		// This is the DocInfo of the last BODY element, since each BODY start replaces the
		// previous one.
		docInfo = handler.docInfo;
		return docInfo;

	}

	/**
	 * SAX解析xml注意：继承DefaultHandler会为五个事件提供默认响应
	 * ①文档开始时调用startDocument方法
	 * ②遇到xml元素起始tag,调用startElement方法
	 * ③遇到xml元素结束tag，调用endElement方法
	 *   标签之间有文本，调用characters方法
	 * ④遍历完xml文件，调用endDocument方法
	 * 
	 */
	static class DocInfoListHandler extends DefaultHandler {
	
		/**
		 * Local name of the element whose text is being read. It is reset to null after any end
		 * tag, so whitespace between elements matches no branch in characters.
		 */
		private String tagName;
		/**
		 * Text of the current content or title element, gathered over several characters calls.
		 */
		private final StringBuilder text = new StringBuilder();
		/**
		 * Stays null until BODY opens, so a field element with text before BODY would dereference
		 * null in characters.
		 */
		DocInfo docInfo;

		@Override
		public void characters(char[] ch, int start, int length) {

			String temp = new String(ch, start, length);// ch 存放从xml文件读取的数据，
														// 在debug中可以查看ch的值就知道了
			if ("resultDec".equals(tagName)) {// 结果信息
				docInfo.setErrormsg(temp);
			} else if ("resultCode".equals(tagName)) {// 结果码
				docInfo.setResultcode(temp);
			} else if ("id".equals(tagName)) {// id
				docInfo.setId(temp);
			} else if ("filetype".equals(tagName)) {// 文件类型
				// filetype, status, prioritise and focusstatus are parsed as int, so each throws
				// NumberFormatException on non-numeric text.
				docInfo.setFiletype(Integer.parseInt(temp));
			} else if ("content".equals(tagName)) {// 内容
				// content, username, textaddress and title append each piece to text and store the
				// whole text so far, so text split over several characters calls ends up joined.
				// The other fields keep only the last piece.
				docInfo.setContent(text.append(temp).toString());
			} else if ("username".equals(tagName)) {// 发布人名称
				docInfo.setName(text.append(temp).toString());
			} else if ("status".equals(tagName)) {// 状态
				docInfo.setInfoType(Integer.parseInt(temp));
			} else if ("textaddress".equals(tagName)) {// 正文地址
				docInfo.setTextUrl(text.append(temp).toString());
			} else if ("title".equals(tagName)) {// 标题
				docInfo.setTitle(text.append(temp).toString());
			} else if ("inserttime".equals(tagName)) {// 时间
				docInfo.setTime(parser.formatTime(temp));
			} else if ("wordflag".equals(tagName)) {// 类型
				docInfo.setType(temp);
			} else if("prioritise".equals(tagName)){//优先级
				docInfo.setPrioritise(Integer.parseInt(temp));
			} else if("focusstatus".equals(tagName)){//是否关注
				docInfo.setFocusstatus(Integer.parseInt(temp));
			}

		}

		@Override
		public void endDocument() throws SAXException {
			super.endDocument();
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			tagName = null;
		}

		/**
		 * 这里在解析xml时可以做一些初始化操作，或者不写
		 */
		@Override
		public void startDocument() {
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) {

			tagName = localName;
			// Clearing text at each start tag keeps one element's pieces from running into the
			// next element's value.
			text.setLength(0);

			if ("BODY".equals(tagName))
				docInfo = new DocInfo();

		}
	
		/**
		 * Gives characters access to formatTime on the owning parser.
		 */
		final NewDocInfoXmlParser parser;
		DocInfoListHandler(NewDocInfoXmlParser newDocInfoXmlParser) {
			parser = newDocInfoXmlParser;
		}

	}
}
