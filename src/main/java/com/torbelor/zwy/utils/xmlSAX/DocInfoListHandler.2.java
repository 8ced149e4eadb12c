package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.entity.DocInfo;
import com.torbelor.zwy.entity.DocInfoList;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * BODY creates the DocInfoList that receives the header fields and the final array. Each
 * documentDto element starts a new DocInfo.
 */
class DocInfoListHandler extends DefaultHandler {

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

	public void characters(char[] ch, int start, int length) {
		String content = new String(ch, start, length);

		if ("resultDec".equals(this.tagName)) {
			docInfoList.setErrormsg(content);
		} else if ("resultCode".equals(this.tagName)) {
			docInfoList.setResultcode(content);
		} else if ("totalRecord".equals(this.tagName)) {
			// totalRecord, filetype, status and prioritise are parsed as int. Text that is not a
			// number throws NumberFormatException and stops the parse.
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
			// inserttime goes through formatTime, so it must be whole seconds since the epoch.
			docInfo.setTime(parser.formatTime(content));
		} else if ("wordflag".equals(this.tagName)) {
			docInfo.setType(content);
		} else if ("prioritise".equals(this.tagName)) {
			docInfo.setPrioritise(Integer.parseInt(content));
			list.add(docInfo);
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
		this.tagName = null;
	}

	public void startDocument() {
		list = new ArrayList();
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		tagName = localName;
		if ("BODY".equals(this.tagName)) {
			docInfoList = new DocInfoList();
		} else if ("documentDto".equals(this.tagName)) {
			docInfo = new DocInfo();
		}
	}
}
