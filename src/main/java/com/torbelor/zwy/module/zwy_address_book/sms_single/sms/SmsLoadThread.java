/*
 * Reads one conversation from the SMS content provider on a background thread, oldest first, into
 * a new list on ThreadDetailListActivity. Each row becomes an SmsInfo with a formatted date and a
 * contact name looked up from its address. Message 0 then tells ThreadDetailHandler to show the
 * list on the main thread.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_single.sms;

import android.database.Cursor;

import com.torbelor.zwy.entity.SmsInfo;
import com.torbelor.zwy.utils.DateUtils;
import com.torbelor.zwy.utils.SmsUtil;

import java.util.ArrayList;

class SmsLoadThread extends Thread {
	final ThreadDetailListActivity activity;
	private final int threadId;

	SmsLoadThread(ThreadDetailListActivity activity, int threadId) {
		super();
		this.activity = activity;
		this.threadId = threadId;
	}

	@Override
	public void run() {
		// The activity's list is replaced when the load starts, so each load collects messages
		// into a fresh list.
		activity.smsList = new ArrayList();
		Cursor c = activity.getContentResolver().query(activity.SMS_URI, null, "thread_id=?", new String[] { Integer.toString(this.threadId) },
				"date asc");
		while (c.moveToNext()) {
			SmsInfo sms = new SmsInfo();
			sms.setId(c.getInt(c.getColumnIndex("_id")));
			sms.setThreadId(c.getInt(c.getColumnIndex("thread_id")));
			sms.setAddress(c.getString(c.getColumnIndex("address")));
			sms.setPerson(c.getInt(c.getColumnIndex("person")));
			sms.setRead(c.getInt(c.getColumnIndex("read")));
			sms.setType(c.getInt(c.getColumnIndex("type")));
			sms.setBody(c.getString(c.getColumnIndex("body")));
			sms.setDate(c.getLong(c.getColumnIndex("date")));
			if (sms.getDate() != null) {
				String date = DateUtils.formatSmartTime(sms.getDate());
				sms.setDateStr(date);
			}

			if (sms.getAddress() != null) {
				String personName = SmsUtil.getContactNameByAddress(activity, sms.getAddress());
				sms.setPersonName(personName);
			}

			activity.smsList.add(sms);
		}
		c.close();
		// Sent only after the cursor is closed; ThreadDetailHandler then merges any replies queued
		// while the load ran.
		activity.handler.sendEmptyMessage(0);
	}
}
