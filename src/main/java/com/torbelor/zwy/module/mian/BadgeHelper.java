/*
 * Sends the same broadcast action that MainActivitySubmit registers for, so the home tab recounts
 * its badges.
 */
package com.torbelor.zwy.module.mian;

import android.content.Intent;

/**
 * 首页角标（待办数、未读消息数）的刷新：发出刷新广播，由首页的MainUpdateReceiver重新读取
 */
class BadgeHelper {
	final MainTabActivity activity;

	BadgeHelper(MainTabActivity activity) {
		this.activity = activity;
	}

	void handleClick() {
		activity.sendBroadcast(new Intent("com.torbelor.zwy.main.msgcount.refresh"));
	}
}
