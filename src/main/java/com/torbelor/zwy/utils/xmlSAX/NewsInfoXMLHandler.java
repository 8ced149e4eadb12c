/*
 * Turns NewsInfo elements into UserInfo2 objects and collects them in a list. characters gathers
 * text in tempStr, and each end tag reads it, with the tag name picking the UserInfo2 setter. The
 * closing NewsInfo tag appends the current object. content text passes through formatContent on
 * the owning parser.
 */
package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.information.model.UserInfo2;
import com.torbelor.zwy.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class NewsInfoXMLHandler extends DefaultHandler {

	/**
	 * Created in startDocument and cleared at every start tag, so it holds only the text since the
	 * last start tag.
	 */
	private StringBuffer tempStr;
	private String tagName;
	private UserInfo2 model;

	List list;

	@Override
	public void characters(char[] ch, int start, int length) {

		tempStr.append(ch, start, length);

	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void endElement(String uri, String localName, String qName) {

		// At the closing NewsInfo tag, tagName has already been nulled by the last child's end
		// tag. No field branch fires, and the localName check adds the record.
		String temp = tempStr.toString();

		if ("title".equals(tagName)) {
			model.setNickname(temp);
		} else if ("content".equals(tagName)) {
			model.setPhone(parser.formatContent(temp));
		} else if ("releaseTime".equals(tagName)) {
			model.setEmail(temp);
		} else if ("id".equals(tagName)) {
			model.setName(temp);
		} else if ("insertTime".equals(tagName)) {
			// Seconds become milliseconds as a string, so "1500" gives "1500000". Non-numeric text
			// throws NumberFormatException.
			model.setAddress(String.valueOf(Long.parseLong(temp)*1000));
		} else if("sourcename".equals(tagName)){
			// For sourcename, imgpath and sourcepath, empty text is stored as the literal string
			// "null".
			if(StringUtils.isEmpty(temp))
				model.setCity("null");
			else
				model.setCity(temp);
		} else if("imgpath".equals(tagName)){
			if(StringUtils.isEmpty(temp))
				model.setSex("null");
			else
				model.setSex(temp);
		} else if("sourcepath".equals(tagName)){
			if(StringUtils.isEmpty(temp))
				model.setAvatar("null");
			else
				model.setAvatar(temp);
		}  else if("ispraised".equals(tagName)){
			// Boolean.parseBoolean returns true only for "true" in any letter case, and false for
			// anything else.
			model.setEnabled(Boolean.parseBoolean(temp));
		}  else if("agreecount".equals(tagName)){
			model.setRemark(temp);
		} else if (localName.equals("NewsInfo")) {
			list.add(model);
		}
		tagName = null;
	}

	/**
	 * 这里在解析xml时可以做一些初始化操作，或者不写
	 */
	@Override
	public void startDocument() {
		list = new ArrayList();
		tempStr = new StringBuffer();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		tempStr.setLength(0);

		tagName = localName;

		if ("NewsInfo".equals(tagName))
			model = new UserInfo2();
	}

	final NewsInfoXmlParser parser;
	NewsInfoXMLHandler(NewsInfoXmlParser newInfoXmlParser) {
		parser = newInfoXmlParser;
	}

}
