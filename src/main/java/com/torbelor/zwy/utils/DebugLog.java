/*
 * Forwards tagged debug messages to LogUtils.logDebug, so the same enabled switch governs them.
 */
package com.torbelor.zwy.utils;

/**
 * 调试日志，与LogUtils的调试日志相同
 */
public class DebugLog {

	public static void log(String tag, String msg) {
		LogUtils.logDebug(tag, msg);
	}
}
