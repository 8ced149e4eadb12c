/*
 * Turns JokeInfo elements into Joke objects. Each start tag clears a text buffer and records the
 * element name, and characters appends text to the buffer. Each end tag stores the buffered text
 * in the field of the current Joke chosen by that name. A Joke enters the list when its JokeInfo
 * element closes, and endDocument logs how many were collected.
 */
package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.information.model.Joke;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class JokeInfoHandler extends DefaultHandler {
	/**
	 * 所属的解析器
	 */
	final JokeInfoXmlParser parser;
	/**
	 * 标签名称
	 */
	private String tagName;
	/**
	 * 笑话列表
	 */
	List list;
	/**
	 * 笑话对象
	 */
	private Joke model;

	private StringBuffer tempStr;

	JokeInfoHandler(JokeInfoXmlParser parser) {
		super();
		this.parser = parser;
	}

	public void characters(char[] ch, int start, int length) {
		tempStr.append(ch, start, length);
	}

	public void endDocument() throws SAXException {
		super.endDocument();
		LogUtils.logError("Joke", "size = " + list.size());
	}

	public void endElement(String uri, String localName, String qName) {
		String content = tempStr.toString();

		if ("title".equals(this.tagName)) {
			// Empty text for title, content, imgpath and insertTime is stored as an empty string,
			// so those fields hold a string once their element has been seen.
			if (StringUtils.isEmpty(content)) {
				model.setAuthor("");
			} else {
				model.setAuthor(content);
			}
		} else if ("content".equals(this.tagName)) {
			if (StringUtils.isEmpty(content)) {
				model.setContent("");
			} else {
				model.setContent(content);
			}
		} else if ("imgpath".equals(this.tagName)) {
			if (StringUtils.isEmpty(content)) {
				model.setPicUrl("");
			} else {
				model.setPicUrl(content);
			}
		} else if ("insertTime".equals(this.tagName)) {
			if (StringUtils.isEmpty(content)) {
				model.setCreateTime("");
			} else {
				model.setCreateTime(content);
			}
		} else if ("praiseCount".equals(this.tagName)) {
			// The praise, comment count and id elements must hold int text; anything else throws
			// NumberFormatException and stops the parse.
			model.setPraise(Integer.valueOf(content).intValue());
		} else if ("commentCount".equals(this.tagName)) {
			model.setCommentCount(Integer.valueOf(content).intValue());
		} else if ("id".equals(this.tagName)) {
			model.setId(Integer.valueOf(content).intValue());
		} else if ("ispraised".equals(this.tagName)) {
			// parseBoolean yields true only for "true" in any letter case, so any other text gives
			// false.
			model.setPraised(Boolean.parseBoolean(content));
		} else if ("JokeInfo".equals(localName)) {
			// Matched on localName since tagName was cleared when the last child element ended.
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
		if ("JokeInfo".equals(this.tagName)) {
			model = new Joke();
		}
	}

}
