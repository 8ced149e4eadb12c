/*
 * Returns the SIM serial number through DeviceUtils, so the result is "" when it cannot be read.
 */
package com.torbelor.zwy.utils;

import android.content.Context;

/**
 * 手机卡信息，即DeviceUtils中的SIM卡序列号
 */
public class PhoneUtils {

	public static String getSimNumber(Context context) {
		return DeviceUtils.getSimSerialNumber(context);
	}
}
