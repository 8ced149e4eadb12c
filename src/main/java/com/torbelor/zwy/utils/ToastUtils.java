/*
 * Shows toasts from any thread. On the main thread it returns the shown Toast. On other threads it
 * posts creation to the main looper and returns null, so callers cannot cancel a toast queued from
 * the background. A null Context shows nothing.
 */
package com.torbelor.zwy.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 提示信息工具类
 */
public class ToastUtils {

	/**
	 * 显示短时提示
	 */
	public static Toast showToast(Context context, String text) {
		return showToast(context, text, Toast.LENGTH_SHORT);
	}

	/**
	 * 显示提示。在非主线程调用时转到主线程显示，此时返回null
	 */
	public static Toast showToast(final Context context, final String text, final int duration) {
		if (context == null) {
			return null;
		}
		// Comparing loopers also sends threads that have no looper, where myLooper() is null, to
		// the main thread, since a Toast needs a looper thread.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, text, duration).show();
				}
			});
			return null;
		}
		Toast toast = Toast.makeText(context, text, duration);
		toast.show();
		return toast;
	}
}
