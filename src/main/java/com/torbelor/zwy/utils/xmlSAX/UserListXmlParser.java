/*
 * Parses a user-list XML stream into a UserList through one shared UserListXmlParser instance.
 * Each parse call makes its own SAX parser and UserListHandler, so the instance holds no parse
 * state between calls.
 */
package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.entity.UserList;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class UserListXmlParser {

	private static UserListXmlParser userListXmlParser;

	private UserListXmlParser() {
	}

	public static UserListXmlParser getUserListXmlParser() {
		// Created on the first call and reused on every later one.
		if (userListXmlParser == null) {
			userListXmlParser = new UserListXmlParser();
		}
		return userListXmlParser;
	}

	public UserList parse(InputStream is) throws IOException,
			ParserConfigurationException, SAXException {
		UserList userList = null;
		// A null stream skips parsing and returns null.
		if (is != null) {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			try {
				// Turns off external entity loading, as the other parsers do.
				sp.getXMLReader().setFeature("http://xml.org/sax/features/external-general-entities", false);
				sp.getXMLReader().setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// 解析器不支持该特性时沿用默认设置
			}
			UserListHandler userListHandler = new UserListHandler(this);
			sp.parse(is, userListHandler);
			// The handler builds the UserList while the document is read, so it is only read here
			// after parse returns.
			userList = userListHandler.userList;
		}
		return userList;
	}
}
