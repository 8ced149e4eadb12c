/*
 * Walks an XML response with a pull parser, keeps the text of the FILEPATH, UPDATETIME and
 * ADDRBOOK_COUNT elements, and joins the three values with commas in that fixed order.
 */
package com.torbelor.zwy.utils.xmlSAX;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 解析云端通讯录信息(getMobileAddressBook)的返回结果：
 * FILEPATH（云端文件路径）、UPDATETIME（上次更新时间）、ADDRBOOK_COUNT（联系人数量）
 */
public class XmlPullParserUtil {

	/**
	 * @return "文件路径,更新时间,数量"，缺少的项为空
	 */
	public static String xmlPullParser(String data) {
		String path = "";
		String time = "";
		String count = "";
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(new StringReader(data));
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if ("FILEPATH".equals(name)) {
						// nextText reads the element's text and moves to its end tag. A later
						// element with the same name overwrites the earlier value.
						path = parser.nextText();
					} else if ("UPDATETIME".equals(name)) {
						time = parser.nextText();
					} else if ("ADDRBOOK_COUNT".equals(name)) {
						count = parser.nextText();
					}
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// For example, path "/a/b.txt", no time and count "12" give "/a/b.txt,,12". A value that
		// itself contains a comma would shift the parts when split.
		return path + "," + time + "," + count;
	}
}
