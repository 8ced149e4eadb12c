/*
 * Formats epoch times into text. Every method funnels into formatTime, which builds a fresh
 * SimpleDateFormat on each call using the default locale and time zone, so no formatter instance
 * is shared between calls or threads.
 */
package com.torbelor.zwy.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间格式化工具
 */
public class DateUtils {

	public static String formatTime(long millis, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}

	public static String formatNow(String pattern) {
		return formatTime(System.currentTimeMillis(), pattern);
	}

	public static String formatDateTime(long millis) {
		return formatTime(millis, "yyyy-MM-dd HH:mm:ss");
	}

	public static String currentDateTime() {
		return formatDateTime(System.currentTimeMillis());
	}

	/**
	 * 按秒数格式化
	 *
	 * @param seconds 秒数文本
	 */
	public static String formatTimestamp(String seconds, String pattern) {
		// The text holds whole seconds: " 1500 " trims to 1500 and becomes 1500000 ms. Non-numeric
		// text throws NumberFormatException.
		return formatTime(Long.parseLong(seconds.trim()) * 1000L, pattern);
	}

	/**
	 * 列表时间：今天显示时分，今年显示月日，更早显示年月日
	 */
	public static String formatSmartTime(Long millis) {
		Calendar now = Calendar.getInstance();
		Calendar time = Calendar.getInstance();
		time.setTimeInMillis(millis.longValue());
		// The year is compared first, so the day-of-year check only runs within the same year; day
		// 5 of an earlier year never counts as today. Both calendars use the default time zone.
		if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
			return formatTime(millis.longValue(), "yyyy-MM-dd");
		}
		if (now.get(Calendar.DAY_OF_YEAR) != time.get(Calendar.DAY_OF_YEAR)) {
			return formatTime(millis.longValue(), "MM-dd");
		}
		return formatTime(millis.longValue(), "HH:mm");
	}
}
