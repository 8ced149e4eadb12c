/*
 * Turns an XML string into a list of objects of a given class by reflection, and records
 * reply-level values in static fields. A start tag named after the class with its first letter
 * lowercased creates an instance. While one is open, each start tag matching a public field's name
 * sets that field, converting numbers through number. The instance is added at the matching end
 * tag; exceptions are printed and the completed objects are returned.
 */
package com.torbelor.zwy.utils.xmlSAX;

import android.annotation.SuppressLint;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 可以用来返回通用对象列表的XMLPULL解析工具类
 */

@SuppressLint("DefaultLocale")
public class XmlPullParserCommonUtils {
	/**
	 * Static and overwritten only when a reply contains ERRORMSG, RESULTCODE or result, so
	 * otherwise they keep values from an earlier call.
	 */
	public static String sErrMsg = "";
	public static int sRequestCode = 0;
	public static String sRequestString = "";

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static List xmlPullParser(String data, Class myClass) {
		List objList = new ArrayList();
		try {
			String className = myClass.getSimpleName();
			String firstLetter = className.substring(0, 1);
			String bigLetter = firstLetter.toLowerCase();
			// 只把首字母转为小写
			className = bigLetter + className.substring(1);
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
					if (className.equals(parser.getName())) {
						obj = myClass.newInstance();
					} else if ("ERRORMSG".equals(parser.getName())) {
						parser.next();
						sErrMsg = parser.getText();
					} else if ("RESULTCODE".equals(parser.getName())) {
						parser.next();
						// Non-numeric RESULTCODE text throws, which ends parsing with the list
						// gathered so far.
						sRequestCode = Integer.valueOf(parser.getText());
					}else if("result".equals(parser.getName())){
						parser.next();
						sRequestString = parser.getText();
					}
					if (null != obj) {
						// Only public fields are filled, and field names must match element names
						// exactly. int, float and long fields are parsed as numbers, 0 when the
						// text is none; any other field receives the raw text.
						Field[] fs = myClass.getFields();
						String name = parser.getName();
						for (Field field : fs) {
							if (name.equals(field.getName())) {
								if (field.getType().equals(int.class)) {
									// After next, the parser is on the element's text, which
									// getText returns.
									parser.next();
									field.set(obj, number(int.class, parser.getText()));
								} else if (field.getType().equals(float.class)) {
									parser.next();
									field.set(obj, number(float.class, parser.getText()));
								} else if (field.getType().equals(long.class)) {
									parser.next();
									field.set(obj, number(long.class, parser.getText()));
								} else {
									parser.next();
									field.set(obj, parser.getText());
								}
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if (className.equals(parser.getName())) {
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

	/**
	 * The number in an int, float or long field's text. Empty or non-numeric text gives 0, so the
	 * rest of the reply is still read.
	 */
	static Object number(Class type, String text) {
		// Each branch returns the boxed type that matches the field, so Field.set can unbox it
		// into the int, float or long field.
		try {
			if (type.equals(int.class)) {
				return Integer.valueOf(text);
			} else if (type.equals(float.class)) {
				return Float.valueOf(text);
			}
			return Long.valueOf(text);
		} catch (NumberFormatException | NullPointerException e) {
			// "0" parses as an int, a float and a long, so the retry always succeeds after one
			// level. For example, number(int.class, "abc") returns 0.
			return number(type, "0");
		}
	}
}
