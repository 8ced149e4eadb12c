/*
 * Turns GreetingInfo elements into GreetSms objects. startElement records the element name and
 * starts a new GreetSms at each GreetingInfo. characters fills id, content and greetingcount into
 * that object. endElement clears the name, so text outside those elements is dropped.
 */
package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.module.schedule.entity.GreetSms;
import com.torbelor.zwy.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class GreetSmsHandler extends DefaultHandler {

	List list;
	final GreetSmsParser parser;
	/**
	 * 标签名称
	 */
	private String tagName;

	private GreetSms model; //GreetSms对象

	GreetSmsHandler(GreetSmsParser parser) {
		super();
		this.parser = parser;
	}

	public void characters(char[] ch, int start, int length) {
		String content = new String(ch, start, length);

		if ("id".equals(this.tagName)) {
			// The id element sets the SMS type; non-numeric text throws NumberFormatException.
			model.setSmsType(Integer.valueOf(content).intValue());
		} else if ("content".equals(this.tagName)) {
			// An entity splits the text into pieces, which are joined here.
			model.setContent(model.getContent() == null ? content : model.getContent() + content);
		} else if ("greetingcount".equals(this.tagName)) {
			// When StringUtils.isEmpty reports the text empty, the status is 0 instead of a parsed
			// number.
			if (StringUtils.isEmpty(content)) {
				model.setStatus(0);
			} else {
				model.setStatus(Integer.valueOf(content).intValue());
			}
			// A greeting joins the list only when its greetingcount text arrives, so one without
			// that element is left out.
			list.add(model);
		}
	}

	public void endDocument() throws SAXException {
		super.endDocument();
	}

	public void endElement(String uri, String localName, String qName) {
		this.tagName = null;
	}

	public void startDocument() {
		list = new ArrayList();
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		tagName = localName;
		if ("GreetingInfo".equals(this.tagName)) {
			model = new GreetSms();
		}
	}
}
