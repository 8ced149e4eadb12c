/*
 * Builds a GroupList from SAX events. HEAD creates the result, and ERRORMSG, RESULTCODE,
 * SECURITYKEY and rowCount fill its header. Each GroupInfo element starts a new GroupInfo whose
 * id, name and count are set from child text. endDocument copies the collected groups into the
 * result as an array. The element name is cleared at every end tag, so whitespace between elements
 * matches no branch. HEAD must come before all of these elements, since groupList is only created
 * there.
 */
package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.entity.GroupInfo;
import com.torbelor.zwy.entity.GroupList;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class GroupListHandler extends DefaultHandler {

	GroupList groupList;
	final GroupListXmlParser parser;
	/**
	 * 标签名称
	 */
	private String tagName;
	/**
	 * 组队列表
	 */
	private List list;

	/**
	 * 组对象
	 */
	private GroupInfo groupInfo;

	GroupListHandler(GroupListXmlParser parser) {
		super();
		this.parser = parser;
	}

	public void characters(char[] ch, int start, int length) {
		String content = new String(ch, start, length);

		if ("ERRORMSG".equals(this.tagName)) {
			groupList.setErrormsg(content);
		} else if ("RESULTCODE".equals(this.tagName)) {
			groupList.setResultcode(content);
		} else if ("SECURITYKEY".equals(this.tagName)) {
			groupList.setSecuritykey(content);
		} else if ("rowCount".equals(this.tagName)) {
			// Non-int rowCount text throws NumberFormatException and stops the parse.
			groupList.setRowCount(Integer.parseInt(content));
		} else if ("groupid".equals(this.tagName)) {
			groupInfo.setGroupid(content);
		} else if ("groupname".equals(this.tagName)) {
			groupInfo.setGroupname(content);
		} else if ("count".equals(this.tagName)) {
			groupInfo.setCount(content);
			// A group is added once, when its count text arrives. The identity check stops a
			// second add if that text comes in several characters calls, and a group with no count
			// element is never listed.
			if (list.isEmpty() || list.get(list.size() - 1) != groupInfo) {
				list.add(groupInfo);
			}
		}
	}

	public void endDocument() throws SAXException {
		super.endDocument();
		GroupInfo al[] = new GroupInfo[list.size()];
		groupList.setGroupinto((GroupInfo[]) list.toArray(al));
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
		if ("HEAD".equals(this.tagName)) {
			groupList = new GroupList();
		} else if ("GroupInfo".equals(this.tagName)) {
			groupInfo = new GroupInfo();
		}
	}

}
