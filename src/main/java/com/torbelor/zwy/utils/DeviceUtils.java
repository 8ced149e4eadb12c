/*
 * Reads phone, SIM and network details through Android system services. The SIM serial, phone
 * number, device ID and operator getters turn null results and any thrown exception, such as a
 * missing permission, into an empty string, so they never return null. The class also checks
 * mobile-number format, starts a call intent and converts dp to pixels.
 */
package com.torbelor.zwy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.torbelor.zwy.application.GlobalApp;

/**
 * 设备信息工具类：SIM卡、号码、网络、屏幕密度
 */
public class DeviceUtils {

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * SIM卡序列号，读不到（无卡或无权限）时为空串
	 */
	public static String getSimSerialNumber(Context context) {
		try {
			String serial = telephony(context).getSimSerialNumber();
			return serial == null ? "" : serial;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 本机号码（去掉+86），读不到时为空串
	 */
	public static String getPhoneNumber(Context context) {
		try {
			String number = telephony(context).getLine1Number();
			if (number == null) {
				return "";
			}
			// Only a leading country prefix is removed, so a "+86" number followed by 11 digits
			// keeps just those 11 digits. Other prefixes are left untouched.
			if (number.startsWith("+86")) {
				number = number.substring(3);
			}
			return number;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 设备标识：IMEI，读不到时用ANDROID_ID
	 */
	public static String getDeviceId2(Context context) {
		// The IMEI read can fail by exception or return null or empty text; both paths fall
		// through to ANDROID_ID, and a null from that too yields "".
		String id = null;
		try {
			id = telephony(context).getDeviceId();
		} catch (Exception e) {
			id = null;
		}
		if (StringUtils.isEmpty(id)) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id == null ? "" : id;
	}

	/**
	 * 运营商编码（MCC+MNC）
	 */
	public static String getOperatorCode(Context context) {
		try {
			String operator = telephony(context).getSimOperator();
			return operator == null ? "" : operator;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 当前网络类型：WIFI、MOBILE，无网络时为空串
	 */
	public static String getNetworkCategory(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and a missing active network both count as offline and
		// give ""; otherwise the system type name such as "WIFI" or "MOBILE" is returned.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null) {
			return "";
		}
		return info.getTypeName();
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	/**
	 * 当前用户的手机号
	 */
	public static String getUserPhone(GlobalApp app) {
		return app.userPhone;
	}

	/**
	 * 是否是11位手机号
	 */
	public static boolean isMobileNumber(String number) {
		// Requires exactly 11 digits, starting with 1 and then a digit from 3 to 9: "13912345678"
		// matches, but "12912345678" and "+8613912345678" do not.
		return number != null && number.matches("^1[3-9]\\d{9}$");
	}

	/**
	 * 拨打电话
	 */
	public static void callPhone(Activity activity, String number) {
		// ACTION_CALL dials immediately, without a confirmation screen; startActivity throws
		// SecurityException if the CALL_PHONE permission has not been granted.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
		activity.startActivity(intent);
	}

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
		// plus 0.5 gives 5, where plain truncation would give 4.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
