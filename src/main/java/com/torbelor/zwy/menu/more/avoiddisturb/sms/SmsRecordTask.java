/*
 * Saves one intercepted message away from the broadcast thread, then announces it. run picks the
 * name to store and writes the record, with the current time, through the receiver's AppDatabase.
 * It then sends the refresh action that AvoidRefreshReceiver listens for, so an open
 * SmsAvoidActivity reloads its list.
 */
package com.torbelor.zwy.menu.more.avoiddisturb.sms;

import android.content.Intent;

import com.torbelor.zwy.utils.DateUtils;

/**
 * 拦截记录
 */
class SmsRecordTask implements Runnable {

	/** 拦截信息接收器 */
	final SmsAvoidRecever receiver;
	
	/** 姓名 */
	private final String name;
	
	/** 手机号码 */
	private final String address;
	
	/** 摘要 */
	private final String snippet;
	
	/** 内容 */
	private final String body;

	/**
	 * 构造
	 */
	SmsRecordTask(SmsAvoidRecever recever, String name, String phone, String snippet, String sms) {
		this.receiver = recever;
		this.name = name;
		this.address = phone;
		this.snippet = snippet;
		this.body = sms;
	}

	/** 保存记录 */
	@Override
	public void run() {

		String signText = null;
		// Only placeholder-named records are looked up, and blacklist names are stored as given;
		// if queryAvoidName returns null, the placeholder is kept.
		if (name.equals("未知联系人")) {
			// 获取签名
			signText = receiver.avoidStore.queryAvoidName(receiver.context, address);
		}

		if (null == signText) {
			// The stored time is taken when this task runs, not when the message arrived.
			receiver.avoidStore.saveChatRecord(name, address,
					DateUtils.formatTime(System.currentTimeMillis(), "MM/dd/yy HH:mm"), snippet, body);
		} else {
			receiver.avoidStore.saveChatRecord(signText, address,
					DateUtils.formatTime(System.currentTimeMillis(), "MM/dd/yy HH:mm"), snippet, body);
		}
		
		// 通知列表刷新
		Intent intent = new Intent("com.torbelor.android.refresh_avoid_sms_action");
		// Sent only after the save, so the reload that follows reads the new record.
		receiver.context.sendBroadcast(intent);
		
	}
}
