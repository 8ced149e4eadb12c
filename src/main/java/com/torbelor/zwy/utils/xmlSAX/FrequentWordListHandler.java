/*
 * Builds a FrequentWordList from SAX events. startElement records the current element name,
 * creates the result at BODY and starts a fresh FrequentWord at each tOaCommonwords. characters
 * writes that element's text into the list header or into the current word. endElement clears the
 * name, so text after an end tag is ignored until the next start tag. Words collect in an
 * ArrayList made in startDocument and are copied into the result as an array in endDocument. A
 * BODY element must therefore come before any header or word field.
 */
package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.entity.FrequentWord;
import com.torbelor.zwy.entity.FrequentWordList;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class FrequentWordListHandler extends DefaultHandler {

	/**
	 * Created at BODY and read by FrequentWordListXmlParser once parsing ends; it stays null if
	 * the document has no BODY.
	 */
	FrequentWordList frequentWordList; //常用语对象
	final FrequentWordListXmlParser parser;
	/**
	 * 常用语列表
	 */
	private List list;
	/**
	 * 标签名称
	 */
	private String tagName;

	private FrequentWord frequentWord; //常用语

	/**
	 * Content gathered so far for the word last added to the list, so content text split over
	 * several characters calls is joined; for example "Hel" then "lo" gives "Hello".
	 */
	private String wordContent;

	FrequentWordListHandler(FrequentWordListXmlParser parser) {
		super();
		this.parser = parser;
	}

	public void characters(char[] ch, int start, int length) {
		String content = new String(ch, start, length);

		if ("tOaCommonwords".equals(this.tagName)) {
			// Text directly inside tOaCommonwords, such as whitespace before its first child, also
			// starts a fresh FrequentWord, so field text must come after it.
			frequentWord = new FrequentWord();
		} else if ("totalRecord".equals(this.tagName)) {
			// Non-int text throws NumberFormatException, which ends the parse.
			frequentWordList.setRowCount(Integer.parseInt(content));
		} else if ("resultDec".equals(this.tagName)) {
			frequentWordList.setErrormsg(content);
		} else if ("resultCode".equals(this.tagName)) {
			frequentWordList.setResultcode(content);
		} else if ("eccode".equals(this.tagName)) {
			frequentWord.setEccode(content);
		} else if ("msisdn".equals(this.tagName)) {
			frequentWord.setMsisdn(content);
		} else if ("id".equals(this.tagName)) {
			frequentWord.setId(Integer.parseInt(content));
		} else if ("content".equals(this.tagName)) {
			// Text that is exactly one newline does not start a word's content. A word is added to
			// the list only when its content arrives; later chunks are appended.
			if (!list.isEmpty() && list.get(list.size() - 1) == frequentWord) {
				wordContent += content;
				frequentWord.setContent(wordContent);
			} else if (!"\n".equals(content)) {
				wordContent = content;
				frequentWord.setContent(content);
				list.add(frequentWord);
			}
		}
	}

	public void endDocument() throws SAXException {
		super.endDocument();
		FrequentWord al[] = new FrequentWord[list.size()];
		frequentWordList.setFrequentWord((FrequentWord[]) list.toArray(al));
	}

	public void endElement(String uri, String localName, String qName) {
		this.tagName = null;
	}

	public void startDocument() throws SAXException {
		super.startDocument();
		list = new ArrayList();
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		tagName = localName;
		if ("BODY".equals(this.tagName)) {
			frequentWordList = new FrequentWordList();
		} else if ("tOaCommonwords".equals(this.tagName)) {
			frequentWord = new FrequentWord();
		}
	}

}
