/*
 * Maps commentInfo elements onto NewsItem objects. Text is buffered between a start tag and the
 * next tag. At each end tag the buffer goes into the NewsItem field chosen by the element name.
 * The finished item is added to the list when commentInfo closes.
 */
package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.information.model.NewsItem;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class JokeCommentXmlHandler extends DefaultHandler {

	final JokeCommentXmlParser parser;
	/**
	 * 标签名称
	 */
	private String tagName;
	/**
	 * 笑话评论列表
	 */
	List list;
	/**
	 * 笑话评论对象
	 */
	private NewsItem model;

	/**
	 * Cleared at every start tag, so at a leaf's end tag it holds only that leaf's text.
	 */
	private StringBuffer tempStr;

	JokeCommentXmlHandler(JokeCommentXmlParser parser) {
		super();
		this.parser = parser;
	}

	public void characters(char[] ch, int start, int length) {
		tempStr.append(ch, start, length);
	}

	public void endDocument() throws SAXException {
		super.endDocument();
	}

	public void endElement(String uri, String localName, String qName) {
		String content = tempStr.toString();

		if ("eccode".equals(this.tagName)) {
			model.date = content;
		} else if ("observer".equals(this.tagName)) {
			model.url = content;
		} else if ("content".equals(this.tagName)) {
			model.title = content;
		} else if ("contentTime".equals(this.tagName)) {
			model.source = content;
		} else if ("commentInfo".equals(localName)) {
			// The test above uses localName because tagName was already cleared by the last
			// child's end tag.
			list.add(model);
		}
		this.tagName = null;
	}

	public void startDocument() {
		list = new ArrayList();
		tempStr = new StringBuffer();
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		tempStr.setLength(0);
		tagName = localName;
		if ("commentInfo".equals(this.tagName)) {
			model = new NewsItem();
		}
	}

}
