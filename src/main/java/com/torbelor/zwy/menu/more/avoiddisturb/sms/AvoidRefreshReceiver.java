/*
 * Passes each received refresh broadcast on to SmsAvoidActivity, which schedules a delayed reload
 * of its intercepted-contact list.
 */
package com.torbelor.zwy.menu.more.avoiddisturb.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 信息拦截刷新广播接收器
 */
class AvoidRefreshReceiver extends BroadcastReceiver {

	/** 拦截记录 */
	final SmsAvoidActivity activity;

	/**
	 * 构造
	 */
	AvoidRefreshReceiver(SmsAvoidActivity activity) {
		super();
		this.activity = activity;
	}

	/** 延时刷新列表 */
	@Override
	public void onReceive(Context context, Intent intent) {
		activity.scheduleRefresh();
	}
}
