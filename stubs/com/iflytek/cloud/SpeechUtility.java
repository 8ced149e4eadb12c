package com.iflytek.cloud;

import android.content.Context;

/**
 * 语音云 SDK 的替身（该 SDK 无处可取）：只有本程序调用的成员。
 * 保存启动参数，供合成与识别的替身使用。
 */
public class SpeechUtility {

	private static SpeechUtility utility;

	private final Context context;

	private final String params;

	private SpeechUtility(Context context, String params) {
		this.context = context;
		this.params = params;
	}

	/**
	 * 以应用参数（appid 等）创建全局唯一的语音工具
	 */
	public static synchronized SpeechUtility createUtility(Context context, String params) {
		utility = new SpeechUtility(context, params);
		return utility;
	}

	/**
	 * 未调用 createUtility 时为 null
	 */
	public static SpeechUtility getUtility() {
		return utility;
	}

	/**
	 * 替身自身即提供语音服务，总是视为已安装
	 */
	public boolean checkServiceInstalled() {
		// The iFlytek SDK instead checks whether its speech service is installed.
		return true;
	}
}
