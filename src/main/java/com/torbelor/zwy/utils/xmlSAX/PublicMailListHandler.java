/*
 * Builds a PublicMailList from SAX events. HEAD creates the list object, and each PublicMail
 * element creates an item. Field values are set directly in characters as text arrives. The first
 * contenttype text appends the item to the list, and endDocument stores the collected items on the
 * list as an array.
 */
package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.entity.PublicMail;
import com.torbelor.zwy.entity.PublicMailList;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX解析xml注意：继承DefaultHandler会为五个事件提供默认响应
 * ①文档开始时调用 startDocument 方法
 * ②遇到 xml 元素起始 tag,调用 startElement 方法
 * ③遇到xml元素结束tag，调用 endElement 方法
 *   标签之间有文本，调用 characters 方法
 * ④遍历完 xml 文件，调用 endDocument 方法
 * 
 */
class PublicMailListHandler extends DefaultHandler {

	private String tagName;
	PublicMailList publicMailList;
	/**
	 * Stays null until the first PublicMail opens, so item fields with text before that
	 * dereference null.
	 */
	private PublicMail publicMail;
	private List list;
	/**
	 * Joins the pieces of content or contenttype text. It is cleared at each start tag.
	 */
	private final StringBuilder text = new StringBuilder();

	@Override
	public void characters(char[] ch, int start, int length) {
		// Fields other than content and contenttype take each piece as it arrives, so a split text
		// leaves only the last piece. rowCount and sendtype throw NumberFormatException on
		// non-numeric text.
		String temp = new String(ch, start, length);

		if ("ERRORMSG".equals(tagName)) {
			publicMailList.setErrormsg(temp);
		} else if ("RESULTCODE".equals(tagName)) {
			publicMailList.setResultcode(temp);
		} else if ("SECURITYKEY".equals(tagName)) {
			publicMailList.setSecuritykey(temp);
		} else if ("rowCount".equals(tagName)) {
			publicMailList.setRowCount(Integer.parseInt(temp));
		} else if ("infoid".equals(tagName)) {
			publicMail.setInfoid(temp);
		} else if ("msisdn".equals(tagName)) {
			publicMail.setMsisdn(temp);
		} else if ("content".equals(tagName)) {
			text.append(temp);
			publicMail.setContent(text.toString());
		} else if ("senddate".equals(tagName)) {
			publicMail.setSenddate(temp);
		} else if ("sendtype".equals(tagName)) {
			publicMail.setSendtype(Integer.parseInt(temp));
		} else if ("msgtype".equals(tagName)) {
			publicMail.setMsgtype(temp);
		} else if ("contenttype".equals(tagName)) {
			text.append(temp);
			publicMail.setContenttype(text.toString());
			// The identity check keeps an item from being added again when its contenttype text
			// arrives in several pieces. An item with no contenttype text is never listed.
			if (list.isEmpty() || list.get(list.size() - 1) != publicMail) {
				list.add(publicMail);
			}
		}
	}

	@Override
	public void endDocument() throws SAXException {
		//塞入数组publicMails
		publicMailList.setPublicMail((PublicMail[]) list
				.toArray(new PublicMail[list.size()]));
		super.endDocument();
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Clearing tagName stops whitespace after an end tag from being written into the last
		// field.
		tagName = null;
	}

	/**
	 * 这里在解析xml时可以做一些初始化操作，或者不写
	 */
	@Override
	public void startDocument() {
		list = new ArrayList();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		tagName = localName;
		text.setLength(0);
		
		if("HEAD".equals(tagName)){
			publicMailList = new PublicMailList();
		} else if ("PublicMail".equals(tagName)) {
			publicMail = new PublicMail();
		}
	}

	final PublicMailListXmlParser parser;
	PublicMailListHandler(PublicMailListXmlParser publicMailListXmlParser) {
		parser = publicMailListXmlParser;
	}
}
