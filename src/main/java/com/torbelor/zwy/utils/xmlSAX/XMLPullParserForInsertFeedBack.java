/*
 * Reads the reply to a feedback upload into a HashMap, with resultCode as an Integer and resultDec
 * as text under those names; other elements are skipped. Any exception is printed and the method
 * returns null, so a failed parse differs from a reply that merely lacks a key.
 */
package com.torbelor.zwy.utils.xmlSAX;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 获取意见信息上传的返回结果
 */
public class XMLPullParserForInsertFeedBack {
	public static HashMap parserInsertFeedBackResult(InputStream is) {
		HashMap resultMap = null;
		try {
			// 执行完这段就已经得到 XmlPullParser 对象
			XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance()
					.newPullParser();

			xmlPullParser.setInput(new InputStreamReader(is));
			// 初始事件为 START_DOCUMENT
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				// 在 XML 文件开始时产生这个事件
				case XmlPullParser.START_DOCUMENT:
					resultMap = new HashMap();
					break;
				// 遇到开始标签时产生 START_TAG 事件
				case XmlPullParser.START_TAG:
					String name = xmlPullParser.getName();
					if ("resultCode".equals(name)) {
						resultMap.put("resultCode", Integer.parseInt(xmlPullParser
								.nextText()));
					} else if ("resultDec".equals(name)) {
						resultMap.put("resultDec", xmlPullParser
								.nextText());
					}
					break;
				}
				// 取得下一个事件
				eventType = xmlPullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Discards a map that may already hold resultCode, so a partial result is never
			// returned.
			resultMap = null;
		}
		return resultMap;
	}
}
