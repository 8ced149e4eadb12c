/*
 * Builds a UserList from a SAX stream. startDocument makes an empty list, startElement opens a
 * UserList at HEAD and a fresh UserInfo at each UserInfo element, and character data is buffered
 * until the element closes. endElement then replays the whole buffered text through characters
 * with flushing set, and characters routes it by the current tag name to a UserList or UserInfo
 * setter. Each UserInfo joins the list when its no element is flushed, and endDocument hands the
 * list to the UserList as an array.
 */
package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.entity.UserInfo;
import com.torbelor.zwy.entity.UserList;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

//用于解析用户列表的类
class UserListHandler extends DefaultHandler {

	final UserListXmlParser parser;
	UserList userList;
	private List list;
	private String tagName;
	private UserInfo userInfo;
	/**
	 * Collects the current element's text across however many characters calls the parser makes.
	 * For example, "ab" delivered as "a" then "b" reaches the setter once, as "ab".
	 */
	private final StringBuilder text = new StringBuilder();
	private boolean flushing;

	UserListHandler(UserListXmlParser parser) {
		this.parser = parser;
	}

	public void characters(char ch[], int start, int length) {
		// Outside a flush, text is only buffered, so each setter runs once per element with that
		// element's complete text.
		if (!flushing) {
			text.append(ch, start, length);
			return;
		}
		String data = new String(ch, start, length);
		if ("ERRORMSG".equals(tagName)) {
			userList.setErrormsg(data);
		} else if ("RESULTCODE".equals(tagName)) {

			userList.setResultcode(data);

		} else if ("SECURITYKEY".equals(tagName)) {

			userList.setSecuritykey(data);

		} else if ("rowCount".equals(tagName)) {

			// Non-numeric text makes Integer.parseInt throw NumberFormatException, which leaves
			// the parse; the same holds for sex, isadmin, statusid and no.
			userList.setRowCount(Integer.parseInt(data));

		} else if ("eccode".equals(tagName)) {

			userInfo.setEccode(data);

		} else if ("groupid".equals(tagName)) {

			userInfo.setGroupid(data);

		} else if ("groupname".equals(tagName)) {

			userInfo.setGroupname(data);

		} else if ("userName".equals(tagName)) {

			userInfo.setUserName(data);

		} else if ("usernumber".equals(tagName)) {

			userInfo.setUsernumber(data);

		} else if ("idno".equals(tagName)) {

			userInfo.setIdno(data);

		} else if ("sex".equals(tagName)) {

			userInfo.setSex(Integer.parseInt(data));

		} else if ("email".equals(tagName)) {

			userInfo.setEmail(data);

		} else if ("contactphone".equals(tagName)) {

			userInfo.setContactphone(data);

		} else if ("isadmin".equals(tagName)) {

			userInfo.setIsadmin(Integer.parseInt(data));

		} else if ("statusid".equals(tagName)) {

			userInfo.setStatusid(Integer.parseInt(data));

		} else if ("no".equals(tagName)) {

			userInfo.setNo(Integer.parseInt(data));
			
			// A UserInfo is listed only when its no element carries text; one without it is built
			// but never returned.
			list.add(userInfo);

		}
	}

	public void endDocument() throws SAXException {
		userList.setUserInfo((UserInfo[]) list
				.toArray(new UserInfo[list.size()]));
		super.endDocument();
	}

	public void endElement(String uri, String localName, String qNmae) {

		// After a child closes, tagName is null, so the parent's closing tag never re-applies
		// whitespace. An empty element such as an empty email element sets nothing, and that field
		// keeps its default.
		if (tagName != null && text.length() > 0) {
			flushing = true;
			characters(text.toString().toCharArray(), 0, text.length());
			flushing = false;
		}
		text.setLength(0);
		tagName = null;

	}

	public void startDocument() {
		list = new ArrayList();
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {

		tagName = localName;
		text.setLength(0);

		if ("HEAD".equals(tagName)) {

			userList = new UserList();

		} else if ("UserInfo".equals(tagName)) {

			userInfo = new UserInfo();

		}
	}

}
