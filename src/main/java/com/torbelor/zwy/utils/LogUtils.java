/*
 * Thin wrappers over android.util.Log gated by the public static enabled flag, which any caller
 * can change at runtime to silence all of these calls.
 */
package com.torbelor.zwy.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtils {

	/**
	 * 是否输出日志
	 */
	public static boolean enabled = true;

	public static void logVerbose(String tag, String msg) {
		if (enabled) {
			// String.valueOf makes a null message log as the text "null".
			Log.v(tag, String.valueOf(msg));
		}
	}

	public static void logDebug(String tag, String msg) {
		if (enabled) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void logWarn(String tag, String msg) {
		if (enabled) {
			Log.w(tag, String.valueOf(msg));
		}
	}

	public static void logError(String tag, String msg) {
		if (enabled) {
			Log.e(tag, String.valueOf(msg));
		}
	}
}
