/*
 * Collects comment records from SAX events into a list of Article objects. startDocument creates
 * the list, and each NewsDiscuessInfo start creates a new Article. Child text goes into the
 * Article setter chosen by the current tag. The end of inserttime appends the current Article to
 * the list.
 */
package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.information.model.Article;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class NewsCommentXMLHandler extends DefaultHandler {
	
	private String tagName;
	/**
	 * Stays null until the first NewsDiscuessInfo start, so a child element with text before it
	 * dereferences null.
	 */
	private Article model;
	private final StringBuilder text = new StringBuilder();

	/**
	 * Raw list that startDocument creates fresh for each document and the parser reads after parse
	 * returns.
	 */
	List list;

	@Override
	public void characters(char[] ch, int start, int length) {

		// Each call appends to text, which startElement clears, and sets the field to the whole
		// text so far. A text split across calls therefore ends up joined.
		String temp = text.append(ch, start, length).toString();// ch 存放从xml文件读取的数据，
													// 在debug中可以查看ch的值就知道了

		if ("id".equals(tagName)) {
			// Tags map onto Article setters exactly as written here. For example, id text goes to
			// title and content text goes to id.
			model.setTitle(temp);
		} else if ("eccode".equals(tagName)) {
			model.setAuthor(temp);
		} else if ("msisdn".equals(tagName)) {
			model.setSubtitle(temp);
		} else if ("name".equals(tagName)) {
			model.setTime(temp);
		} else if ("ecname".equals(tagName)) {
			model.setAvatar(temp);
		} else if ("content".equals(tagName)) {
			model.setId(temp);
		} else if ("discuesstime".equals(tagName)) {
			model.setCount(temp);
		} else if ("newsid".equals(tagName)) {
			model.setTag(temp);
		} else if ("inserttime".equals(tagName)) {
			// inserttime closes the record, because the entry is appended when it ends. A record without
			// inserttime is never listed. Fields that follow it still land on the same object,
			// which is already listed.
			model.setSource(temp);
		}

	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// tagName still holds the inner tag here because only this method clears it.
		if ("inserttime".equals(tagName))
			list.add(model);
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

		if ("NewsDiscuessInfo".equals(tagName))
			model = new Article();
	}

	final NewsCommentXmlParser parser;
	NewsCommentXMLHandler(NewsCommentXmlParser newsCommentXmlParser) {
		parser = newsCommentXmlParser;
	}

}
