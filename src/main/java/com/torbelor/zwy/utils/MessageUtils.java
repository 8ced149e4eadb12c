/*
 * Posts messages to an Android Handler, taking each Message from the handler's pool through
 * obtainMessage. A null handler is silently ignored.
 */
package com.torbelor.zwy.utils;

import android.os.Handler;
import android.os.Message;

/**
 * Handler消息发送工具
 */
public class MessageUtils {

	public static void sendMessage(Handler handler, int what, Object obj) {
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(what, obj));
		}
	}

	public static void sendMessage(Handler handler, int what, int arg1, Object obj) {
		if (handler != null) {
			// This overload always sends arg2 as 0.
			handler.sendMessage(handler.obtainMessage(what, arg1, 0, obj));
		}
	}

	public static void sendMessage(Handler handler, int what, int arg1, int arg2, Object obj) {
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
		}
	}
}
