/*
 * Registers the SMS receiver for the service's lifetime, from onCreate to onDestroy, giving it
 * this service and its own database.
 */
package com.torbelor.zwy.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.torbelor.zwy.menu.more.avoiddisturb.sms.SmsAvoidRecever;
import com.torbelor.zwy.module.database.AppDatabase;

/**
 * 免打扰服务：运行期间登记信息拦截接收器 SmsAvoidRecever（它没有无参构造，只能在代码里登记），
 * 由 ConnectBroadCastReceiver 启动和停止。
 */
public class AvoidService extends Service {

	private SmsAvoidRecever smsReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		// Maximum priority lets this receiver get the ordered SMS broadcast before lower-priority
		// receivers.
		filter.setPriority(Integer.MAX_VALUE);
		smsReceiver = new SmsAvoidRecever(this, new AppDatabase(getApplicationContext()));
		// Exported so the system's SMS broadcast, sent from outside the app, can reach it.
		registerReceiver(smsReceiver, filter, RECEIVER_EXPORTED);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(smsReceiver);
		super.onDestroy();
	}
}
