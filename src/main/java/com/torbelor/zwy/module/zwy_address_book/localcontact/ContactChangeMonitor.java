/*
 * Watches the system contacts and call-log providers and reports changes to a single
 * LookupCallback, with ContactContentObserver keeping at least minIntervalMs between reports.
 * Register the observers after construction. The callback may be set later or replaced at any
 * time, since it is read on every change.
 */
package com.torbelor.zwy.module.zwy_address_book.localcontact;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.CallLog;
import android.provider.ContactsContract;

/**
 * 当前类注释:联系人信息改变后通知
 * 
 */
public class ContactChangeMonitor {

	/**
	 * Fields:最小间隔所耗时间
	 */
	static int minIntervalMs = 5000; 
	
	/**
	 * 记录上次改变的时间防止频繁更新
	 */

	long lastChangeTime = 0;
	
	LookupCallback callback;
	
	private Context context;
	
	/**
	 * 内容观察者
	 * Fields:通讯录和通话记录
	 */
	private ContentObserver observer = new ContactContentObserver(this, new Handler());

	/**
	 * Creates a new instance of ContactChangeMonitor.
	 * 
	 * @param context
	 */
	public ContactChangeMonitor(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * 监听联系人更变
	 */
	public void registerObservers() {
		// Listen to contact changes
		context.getContentResolver()
				.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, observer);
		// The same observer serves both URIs with descendants included, so a contact edit and a
		// call-log entry share one throttle window.
		context.getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, observer);
	}

	/**
	 * 设置
	 * @param cl 
	 */
	public void setCallback(LookupCallback cl) {
		this.callback = cl;
	}

}
