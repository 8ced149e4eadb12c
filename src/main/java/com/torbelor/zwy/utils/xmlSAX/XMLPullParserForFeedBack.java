/*
 * Reads a feedback-list reply into a HashMap. Paging and result elements become map entries under
 * their own names, with resultDec stored as text and the others as Integer. Each feedbackDto
 * element becomes a FeedBackInfoEntity that is marked with upLoad 1 and added to a list at its end
 * tag. The list is stored under resultList only when the BODY end tag is seen. On any exception
 * the trace is printed, and the map as filled so far is returned, or null if the failure came
 * first.
 */
package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.feedback.entity.FeedBackInfoEntity;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 获取意见点评的接口返回结果
 */
public class XMLPullParserForFeedBack {
	public static HashMap parserFeedBackResult(InputStream is) {
		HashMap resultMap = null;
		// 这个集合用来存放意见反馈对象
		ArrayList feedBacks = null;

		FeedBackInfoEntity feedBackInfo = null;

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
					// The map and list are made here, and the tag cases below rely on them;
					// XmlPullParser reports START_DOCUMENT as its first event.
					resultMap = new HashMap();
					feedBacks = new ArrayList<FeedBackInfoEntity>();
					break;
				// 遇到开始标签时产生 START_TAG 事件
				case XmlPullParser.START_TAG:
					String name = xmlPullParser.getName();
					if ("feedbackDto".equals(name)) {
						// 开始解析某个结点
						feedBackInfo = new FeedBackInfoEntity();
					} else if ("id".equals(name)) {
						feedBackInfo.setId(Integer.valueOf(xmlPullParser
								.nextText()));
					} else if ("content".equals(name)) {
						feedBackInfo.setContent(xmlPullParser.nextText());
					} else if ("createtime".equals(name)) {
						// For example, "1500" becomes 1500L; non-numeric text throws and ends
						// parsing through the catch below.
						long createTime = Long.parseLong(xmlPullParser
								.nextText());
						feedBackInfo.setCreateTime(createTime);
					} else if ("status".equals(name)) {
						feedBackInfo.setStatus(Integer.valueOf(xmlPullParser
								.nextText()));
					} else if ("resultCode".equals(name)) {
						resultMap.put("resultCode", Integer.parseInt(xmlPullParser
								.nextText()));
					} else if ("resultDec".equals(name)) {
						resultMap.put("resultDec", xmlPullParser
								.nextText());
					} else if ("pageSize".equals(name)) {
						resultMap.put("pageSize", Integer.parseInt(xmlPullParser
								.nextText()));
					} else if ("totalRecord".equals(name)) {
						resultMap.put("totalRecord", Integer.parseInt(xmlPullParser
								.nextText()));
					} else if ("totalPage".equals(name)) {
						resultMap.put("totalPage", Integer.parseInt(xmlPullParser
								.nextText()));
					} else if ("currentPage".equals(name)) {
						resultMap.put("currentPage", Integer.parseInt(xmlPullParser
								.nextText()));
					}
					break;
				// 遇到结束标签时产生 END_TAG 事件
				case XmlPullParser.END_TAG:
					if ("feedbackDto".equals(xmlPullParser.getName())) {
						feedBackInfo.setUpLoad(1);
						feedBacks.add(feedBackInfo);
					}
					if ("BODY".equals(xmlPullParser.getName())) {
						// The map holds the same list object, so entries appended after this point
						// still show up in it.
						resultMap.put("resultList", feedBacks);
					}
					break;
				}
				// 取得下一个事件
				eventType = xmlPullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultMap;
	}
}
