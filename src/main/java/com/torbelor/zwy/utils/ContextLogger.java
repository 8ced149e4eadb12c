/*
 * Android logging helpers that take a Context and tag each entry with that object's simple class
 * name, attaching an optional Throwable; nothing is written while LogUtils.enabled is false.
 */
package com.torbelor.zwy.utils;

import android.content.Context;
import android.util.Log;

/**
 * 带上下文的日志工具，以调用者的类名为标签
 */
public class ContextLogger {

	private static String tagOf(Context context) {
		// A null context falls back to AppConfig.appName as the tag; otherwise an Activity
		// subclass named MainActivity logs under "MainActivity".
		return context == null ? AppConfig.appName : context.getClass().getSimpleName();
	}

	public static void logVerbose(Context context, String msg, Throwable e) {
		if (LogUtils.enabled) {
			Log.v(tagOf(context), String.valueOf(msg), e);
		}
	}

	public static void logInfo(Context context, String msg, Throwable e) {
		if (LogUtils.enabled) {
			Log.i(tagOf(context), String.valueOf(msg), e);
		}
	}

	public static void logError(Context context, String msg, Throwable e) {
		if (LogUtils.enabled) {
			Log.e(tagOf(context), String.valueOf(msg), e);
		}
	}
}
