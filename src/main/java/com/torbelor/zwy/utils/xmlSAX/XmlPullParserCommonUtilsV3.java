/*
 * Parses an XML string into objects of the given class by reflection, and collects standalone
 * elements named in singleDataNameList into mSingleDataMap as raw text. Class, resultCode,
 * resultDec and single-data names match without case, field names exactly. Each object keeps its
 * own list of unfilled fields, and each found name leaves the caller's list, so only the first
 * occurrence is stored. Exceptions are printed and the completed objects are returned.
 */
package com.torbelor.zwy.utils.xmlSAX;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 专门用于解析返回结果集中单一属性的解析器工具类，返回一个result项里面套多个String类型数据的节点形式的
 */
public class XmlPullParserCommonUtilsV3 {

	public int mResultCode = -1;
	public String mResultDec = null;
	/**
	 * Never cleared, so a reused instance keeps entries from earlier calls.
	 */
	public HashMap mSingleDataMap = new HashMap();

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public List xmlPullParser(String data, Class myClass,
			List singleDataNameList) {
		List objList = new ArrayList();
		try {
			String className = myClass.getSimpleName();
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			StringReader reader = new StringReader(data);
			parser.setInput(reader);
			Object obj = null;
			List newField = null;
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (className.equalsIgnoreCase(parser.getName())) {
						obj = myClass.newInstance();
						Field[] fs = myClass.getFields();
						newField = new ArrayList();
						for (int i = 0; i < fs.length; i++) {
							newField.add(fs[i]);
						}
						// Leaving the switch here stops the class element itself from being
						// checked against single-data and field names.
						break;
					} else if ("resultCode".equalsIgnoreCase(parser.getName())) {
						parser.next();
						mResultCode = Integer.valueOf(parser.getText());
						break;
					} else if ("resultDec".equalsIgnoreCase(parser.getName())) {
						parser.next();
						mResultDec = parser.getText();
						break;
					} else if (null != singleDataNameList
							&& singleDataNameList.size() > 0) {
						// 用来解析独立存在的单一数据段
						boolean hasFoundOutSingleData = false;

						for (int i = 0; i < singleDataNameList.size(); i++) {

							String singleDataName = (String) singleDataNameList
									.get(i);
							if (parser.getName().equalsIgnoreCase(
									singleDataName)) {
								parser.next();
								// 找到后就将其从集合里面移除
								singleDataNameList.remove(i);
								mSingleDataMap.put(singleDataName,
										parser.getText());
								hasFoundOutSingleData = true;
								break;
							}
						}
						if (hasFoundOutSingleData) {
							break;
						}
					}

					if (null != obj) {
						String name = parser.getName();
						for (int i = 0, size = newField.size(); i < size; i++) {
							Field field = (Field) newField.get(i);
							if (name.equals(field.getName())) {
								// The field leaves this object's list, and the immediate break
								// keeps the cached size from running past the shortened list.
								newField.remove(i);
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
						newField = null;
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
