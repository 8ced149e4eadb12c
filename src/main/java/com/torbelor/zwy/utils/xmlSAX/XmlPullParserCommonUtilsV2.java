/*
 * Fills a list of objects of the given class from an XML string by reflection, keeping the reply's
 * resultCode and resultDec in instance fields. The class's simple name, resultCode and resultDec
 * are compared without case, but public field names exactly. An object opens at its class element
 * and takes at most one field per child start tag, with numbers converted through
 * XmlPullParserCommonUtils.number. It is appended at its end tag; exceptions are printed and the
 * completed objects are returned.
 */
package com.torbelor.zwy.utils.xmlSAX;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 解析返回结果集的一个解析器工具类
 */
public class XmlPullParserCommonUtilsV2 {

	/**
	 * These stay at -1 and null when a reply has no resultCode or resultDec; a fresh instance
	 * starts from these values.
	 */
	public int mResultCode = -1;
	public String mResultDec = null;

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public List xmlPullParser(String data, Class myClass) {
		List objList = new ArrayList();
		try {
			String className = myClass.getSimpleName();
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			StringReader reader = new StringReader(data);
			parser.setInput(reader);
			Object obj = null;
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					// For example, for a class named UserInfo, elements named userinfo or USERINFO
					// both open an object.
					if (className.equalsIgnoreCase(parser.getName())) {
						obj = myClass.newInstance();
					} else if ("resultCode".equalsIgnoreCase(parser.getName())) {
						parser.next();
						// Non-numeric text here throws and ends parsing with the objects completed
						// so far.
						mResultCode = Integer.valueOf(parser.getText());
					} else if ("resultDec".equalsIgnoreCase(parser.getName())) {
						parser.next();
						mResultDec = parser.getText();
					}
					if (null != obj) {
						Field[] fs = myClass.getFields();
						String name = parser.getName();
						for (Field field : fs) {
							// parser.next moves to the element's text. A number field with
							// non-numeric text gets 0.
							if (name.equals(field.getName())) {
								if (field.getType().equals(int.class)) {
									parser.next();
									field.set(obj, XmlPullParserCommonUtils.number(int.class, parser.getText()));
									break;
								} else if (field.getType().equals(float.class)) {
									parser.next();
									field.set(obj, XmlPullParserCommonUtils.number(float.class, parser.getText()));
									break;
								} else if (field.getType().equals(long.class)) {
									parser.next();
									field.set(obj, XmlPullParserCommonUtils.number(long.class, parser.getText()));
									break;
								} else {
									parser.next();
									field.set(obj, parser.getText());
									break;
								}
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if (className.equalsIgnoreCase(parser.getName())) {
						objList.add(obj);
						obj = null;
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return objList;
	}
}
