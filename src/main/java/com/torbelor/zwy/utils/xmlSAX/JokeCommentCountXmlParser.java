/*
 * Reads a comment count from an XML string with a namespace-aware pull parser. It returns the
 * number inside the last commentCount element, or 0 when there is none. Any exception is printed,
 * and the value found so far is returned.
 */
package com.torbelor.zwy.utils.xmlSAX;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class JokeCommentCountXmlParser {

	/**
	 * 错误描述
	 */
	public static String sErrMsg = "";
	/**
	 * 错误代码
	 */
	public static int sErrCode = 0;

	public static int xmlPullParser(String xmlStr) {
		int commentCount = 0;

		try {
			// 获得XmlPullParser解析器
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(xmlStr));
			// 启动事件
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						if ("commentCount".equals(parser.getName())) {
							// Moves to the element's text; for example
							// <commentCount>12</commentCount> gives 12. An empty or non-numeric
							// element makes the conversion throw, and the catch below returns the
							// count seen so far.
							parser.next();
							commentCount = Integer.valueOf(parser.getText());
						}
						break;
					case XmlPullParser.END_TAG:
						break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return commentCount;
	}
}
