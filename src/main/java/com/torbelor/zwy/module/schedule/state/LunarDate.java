package com.torbelor.zwy.module.schedule.state;

/**
 * 每日版本检测的状态：网络连上时置为 true 并发出检测广播，检测结束（无新版本或出错）后重置为 false，
 * 为 true 期间不再重复发起检测。
 */
public class LunarDate {

	public static boolean checkingVersion = false;
}
