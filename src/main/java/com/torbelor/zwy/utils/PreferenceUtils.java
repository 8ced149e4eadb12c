/*
 * Reads and writes single values in named private SharedPreferences files. Each getter returns
 * defValue when the key is absent, and each setter commits before returning.
 */
package com.torbelor.zwy.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写工具，file为配置文件名
 */
public class PreferenceUtils {

	private static SharedPreferences prefs(Context context, String file) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public static int getInt2(Context context, String file, String key, int defValue) {
		return prefs(context, file).getInt(key, defValue);
	}

	public static void putInt2(Context context, String file, String key, int value) {
		// commit() writes to disk synchronously on the calling thread. Its success flag is not
		// passed back to the caller.
		prefs(context, file).edit().putInt(key, value).commit();
	}

	public static String getString2(Context context, String file, String key, String defValue) {
		// defValue is returned only when the key is missing. A key stored with a different type
		// makes SharedPreferences throw ClassCastException.
		return prefs(context, file).getString(key, defValue);
	}

	public static void putString2(Context context, String file, String key, String value) {
		prefs(context, file).edit().putString(key, value).commit();
	}

	public static void saveString(Context context, String file, String key, String value) {
		// Same as putString2, including the synchronous commit.
		putString2(context, file, key, value);
	}

	public static boolean getBoolean2(Context context, String file, String key, boolean defValue) {
		return prefs(context, file).getBoolean(key, defValue);
	}

	public static void putBoolean2(Context context, String file, String key, boolean value) {
		prefs(context, file).edit().putBoolean(key, value).commit();
	}
}
