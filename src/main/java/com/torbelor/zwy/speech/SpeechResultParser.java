/*
 * Joins the first candidate word of each ws entry in a dictation result JSON into one string.
 */
package com.torbelor.zwy.speech;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SpeechResultParser {

	/**
	 * 解析语音识别返回的JSON，拼接各词的第一个结果
	 */
	public static String parseResult(String json) {
		StringBuffer ret = new StringBuffer();
		try {
			JSONTokener tokener = new JSONTokener(json);
			JSONObject joResult = new JSONObject(tokener);
			JSONArray words = joResult.getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				// 转写结果词，默认使用第一个结果
				JSONArray items = words.getJSONObject(i)
						.getJSONArray("cw");
				// Only cw[0] is used; e.g. ws [{cw:[{w:"ni"}]},{cw:[{w:"hao"}]}] gives "nihao". On
				// a parse error the words read so far are returned.
				JSONObject obj = items.getJSONObject(0);
				ret.append(obj.getString("w"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret.toString();
	}
}
