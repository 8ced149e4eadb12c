/*
 * Decides, for each incoming SMS broadcast, whether to intercept it. onReceive reloads the
 * settings from preferences, then handleSms parses the PDUs, strips a leading +86 from the sender
 * and looks the number up in both lists in AppDatabase. Depending on the mode, it calls
 * interceptMessage, which aborts the broadcast and hands the record to SmsRecordTask on the shared
 * thread pool. That task reads this receiver's avoidStore and context fields.
 */
package com.torbelor.zwy.menu.more.avoiddisturb.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import com.torbelor.zwy.entity.AvoidPerson;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.utils.DateUtils;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.PreferenceUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;

/**
 * 信息广播接收器
 * 
 */
public class SmsAvoidRecever extends BroadcastReceiver {

	// 设置
	int switchState;
	/**
	 * Interception mode: 0 blocks numbers found with type "1", 1 blocks numbers not found with
	 * type "0", and 2 blocks everything; any other value blocks nothing.
	 */
	int mode;

	/** 提示方式 */
	int tipType;

	/** 上下文 */
	Context context;

	/** 拦截记录 */
	AppDatabase avoidStore;

	/**
	 * 构造
	 */
	public SmsAvoidRecever(Context context, AppDatabase sqlite) {
		this.context = context;
		this.avoidStore = sqlite;
	}

	/**
	 * 加载设置
	 */
	private void loadSettings() {
		// 设置数据
		switchState = PreferenceUtils.getInt2(context.getApplicationContext(),
				"avoidsettingtable", "switch", 1);

		// 设置拦截模式
		mode = PreferenceUtils.getInt2(context.getApplicationContext(),
				"avoidsettingtable", "mode", 0);

		// 设置拦截提示方式
		tipType = PreferenceUtils.getInt2(context.getApplicationContext(),
				"avoidsettingtable", "tiptype", 0);
	}

	private void handleSms(Context context, Intent intent) {
		LogUtils.logVerbose("TAG", "SmsRecevier onReceive");

		// "pdus" is the array of raw PDU byte arrays that the platform puts in SMS delivery
		// intents.
		Object[] pdus = (Object[]) intent.getExtras().get("pdus");
		if (null == pdus || pdus.length <= 0) {
			return;
		}
		SmsMessage[] smsMessages = new SmsMessage[pdus.length];
		for (int i = 0; i < pdus.length; i++) {
			smsMessages[i] = SmsMessage
					.createFromPdu((byte[]) pdus[i]);
		}
		SmsMessage[] received = smsMessages;
		int j = smsMessages.length;
		// Each PDU is handled on its own, so a message that arrives in several parts and is
		// intercepted gives one saved record per part.
		for (int i = 0; i < j; i++) {
			SmsMessage message = received[i];

			String content = message.getMessageBody();
			String phone = message.getOriginatingAddress();

			// 来自该号码的信息不做处理
			if (phone.equals("125829852")) {
				// Returning here ends the whole method, so later PDUs in the same broadcast are
				// not examined either.
				return;
			}
			if (phone.equals("+86125829852")) {
				return;
			}

			// 内容摘要
			String snippet;

			// The snippet is the first 8 characters: "Hello world!" gives "Hello wo", while "Hi"
			// is kept whole.
			if (content.length() < 8)
				snippet = content;
			else
				snippet = content.substring(0, 8);

			// 去掉号码前的+86
			if (phone.startsWith("+86")) {
				// "+8612345678" becomes "12345678", so lookups and saved records use the bare
				// number.
				phone = phone.substring(3);
			}

			// 判断是否需要拦截
			AvoidPerson blacks = avoidStore.findAvoidPerson(phone, "1");
			// Both lookups run on every message; the mode decides which result matters.
			AvoidPerson whites = avoidStore.findAvoidPerson(phone, "0");

			switch (mode) {
			case 0:
				// 只是黑名单
				if (null != blacks) {
					// The blacklist entry's own name is saved as the contact name.
					interceptMessage(
							blacks.getName(),
							phone,
							DateUtils.formatTime(System.currentTimeMillis(),
									"MM/dd/yy HH:mm"), snippet, content);
				}
				break;
			case 1:
				// 只是白名单,未知联系人也要拦截
				if (null == whites) {
					// Saved under the placeholder "未知联系人", which SmsRecordTask later tries to
					// replace through queryAvoidName.
					interceptMessage(
							"未知联系人",
							phone,
							DateUtils.formatTime(System.currentTimeMillis(),
									"MM/dd/yy HH:mm"), snippet, content);
				}
				break;
			case 2:
				// 拦截所有
				interceptMessage(
						"未知联系人",
						phone,
						DateUtils.formatTime(System.currentTimeMillis(),
								"MM/dd/yy HH:mm"), snippet, content);

				break;
			}

		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 先去存储中拿出各个设置
		loadSettings();
		// Settings are re-read for every message. Interception runs unless switch is 1; unset
		// counts as 1 (off), as the settings screen shows it.
		if (switchState != 1) {
			// 信息广播
			handleSms(context, intent);
		}
	}

	/**
	 * 拦截记录信息
	 */
	private void interceptMessage(String name, String phone, String date,
			String snippet, String content) {
		// 拦截
		abortBroadcast();
		// 保存到数据库
		saveInBackground(name, phone, date, snippet, content);
	}

	/** 保存到数据库，加入线程池避免阻塞 */
	private void saveInBackground(String name, String phone, String date,
			String snippet, String sms) {
		ThreadPoolManager.getInstance().executor.execute(new SmsRecordTask(
				this, name, phone, snippet, sms));
	}

}
