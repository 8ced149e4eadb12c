/*
 * Narrows the inherited parser to single-data responses. It passes Void.class as the item type and
 * afterwards returns the inherited mSingleDataMap field.
 */
package com.torbelor.zwy.utils.xmlSAX;

import java.util.HashMap;
import java.util.List;

/**
 * 解析只有结果码、结果描述和若干单一数据项的返回结果，即XmlPullParserCommonUtilsV3的单一数据解析
 */
public class XmlPullParserUtilV2 extends XmlPullParserCommonUtilsV3 {

	/**
	 * @param singleDataNameList 要取出的单一数据项名称，可为null
	 * @return 单一数据项名称到文本的映射
	 */
	@SuppressWarnings("rawtypes")
	public HashMap xmlPullParser(String data, List singleDataNameList) {
		xmlPullParser(data, Void.class, singleDataNameList);
		return mSingleDataMap;
	}
}
