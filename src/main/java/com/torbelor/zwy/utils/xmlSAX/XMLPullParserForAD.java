/*
 * Reads an advertisement reply with an XmlPullParser into a list of ADInformation. Each adDto
 * start tag opens a new entry, its child elements fill it through nextText, and its end tag
 * appends it. A resultCode of 1 ends parsing at once after adding a placeholder entry of -1 values
 * to whatever was gathered. Any exception is printed, and the list built so far is returned, or
 * null if the failure came before START_DOCUMENT.
 */
package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.entity.ADInformation;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class XMLPullParserForAD {
	/**
	 * 解析新广告信息返回的数据
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList parseNewAD(InputStream is) {
		// 存放新广告信息实体类的列表
		ArrayList ad_infos = null;
		// 广告信息实体类
		ADInformation adInformation = null;
		try {
			// 执行完这段就已经得到 XmlPullParser 对象

			XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance()
					.newPullParser();

			// The reader decodes bytes with the platform default charset.
			xmlPullParser.setInput(new InputStreamReader(is));
			// 初始事件为 START_DOCUMENT
			int eventType = xmlPullParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				// 在 XML 文件开始时产生这个事件
				case XmlPullParser.START_DOCUMENT:
					ad_infos = new ArrayList<ADInformation>();

					break;
				// 遇到开始标签时产生 START_TAG 事件
				case XmlPullParser.START_TAG:
					String name = xmlPullParser.getName();
					if ("adDto".equals(name)) {
						// 开始解析某个结点
						adInformation = new ADInformation();
					} else if ("id".equals(name)) {
						// nextText leaves the parser on this element's end tag, so the END_TAG
						// case below never sees the children read here.
						adInformation.setId(Integer.parseInt(xmlPullParser
								.nextText()));
					} else if ("type".equals(name)) {
						adInformation.setType(Integer.parseInt(xmlPullParser
								.nextText()));
					} else if ("version".equals(name)) {
						adInformation.setVersion(Integer
								.parseInt(xmlPullParser.nextText()));

					} else if ("picurl".equals(name)) {
						adInformation.setPicurl(xmlPullParser.nextText());
					} else if ("content".equals(name)) {
						adInformation.setContent(xmlPullParser.nextText());
					}
					if ("resultCode".equals(name)) {
						int resultCode = Integer.parseInt(xmlPullParser
								.nextText());
						// Any other code, such as 0, lets parsing go on to the adDto entries.
						if (resultCode == 1) {
							//没有新广告信息返回
							ad_infos.add(new ADInformation(-1,-1,-1,null,null));
							return ad_infos;
						}
					}

					break;
				// 遇到结束标签时产生 END_TAG 事件
				case XmlPullParser.END_TAG:
					if ("adDto".equals(xmlPullParser.getName())) {
						ad_infos.add(adInformation);
					}
					break;
				}
				// 取得下一个事件
				eventType = xmlPullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ad_infos;
	}
}
