/*
 * Builds a PublicInfoList from SAX events. HEAD creates the list object, and header fields fill
 * it. Each PublicInfo element creates an item whose fields are filled at end tags, and the end of
 * publicdate appends the item. At the end of the document, the collected items are stored on the
 * list as an array.
 */
package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.entity.PublicInfo;
import com.torbelor.zwy.entity.PublicInfoList;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class PublicInfoListHandler extends DefaultHandler {

	private String tagName;
	/**
	 * The parser reads this field after parse returns.
	 */
	PublicInfoList publicInfoList;

	private PublicInfo publicInfo;

	private List list;

	/**
	 * Cleared at each start tag, so at an end tag it holds the element's full text even when
	 * characters was called several times.
	 */
	private StringBuilder text = new StringBuilder();

	@Override
	public void characters(char[] ch, int start, int length) {

		// ch 存放从xml文件读取的数据，
		// 在debug中可以查看ch的值就知道了
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// HEAD must open before the list fields, and PublicInfo before the item fields, since both
		// objects are null until then. rowcount and statusid throw NumberFormatException on
		// non-numeric text. An empty element sets nothing.
		String temp = text.toString();
		if (temp.length() == 0) {
		} else if ("ERRORMSG".equals(tagName)) {
			publicInfoList.setErrormsg(temp);
		} else if ("RESULTCODE".equals(tagName)) {
			publicInfoList.setResultcode(temp);
		} else if ("SECURITYKEY".equals(tagName)) {
			publicInfoList.setSecuritykey(temp);
		} else if ("rowcount".equals(tagName)) {
			publicInfoList.setRowcount(Integer.parseInt(temp));
		} else if ("infoid".equals(tagName)) {
			publicInfo.setInfoid(temp);
		} else if ("title".equals(tagName)) {
			publicInfo.setTitle(temp);
		} else if ("statusid".equals(tagName)) {
			publicInfo.setStatusid(Integer.parseInt(temp));
		} else if ("content".equals(tagName)) {
			publicInfo.setContent(temp);
		} else if ("publicdate".equals(tagName)) {
			publicInfo.setPublicdate(temp);
			// publicdate closes an item, so an item with no publicdate, or with an empty one, is
			// never listed.
			list.add(publicInfo);
		}
		tagName = null;
	}

	@Override
	public void endDocument() throws SAXException {
		// 塞入数组PublicInfoList
		publicInfoList.setPublicinfo((PublicInfo[]) list
				.toArray(new PublicInfo[list.size()]));
		super.endDocument();
	}

	/**
	 * 这里在解析xml时可以做一些初始化操作，或者不写
	 */
	@Override
	public void startDocument() {
		// A fresh list for each document, so items from an earlier parse never carry over.
		list = new ArrayList();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {

		tagName = localName;
		text.setLength(0);

		if ("HEAD".equals(tagName)) {
			publicInfoList = new PublicInfoList();
		} else if ("PublicInfo".equals(tagName))
			publicInfo = new PublicInfo();

	}

	final PublicInfoListXmlParser parser;
	PublicInfoListHandler(PublicInfoListXmlParser publicInfoListXmlParser) {
		parser = publicInfoListXmlParser;
	}
}
