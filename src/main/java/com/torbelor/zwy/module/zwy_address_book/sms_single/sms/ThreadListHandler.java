/*
 * On message 0, takes the conversation list from message.obj, gives it to the activity's adapter,
 * redraws and clears loading; other messages are ignored.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_single.sms;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class ThreadListHandler extends Handler {
	final ThreadListActivity activity;

	ThreadListHandler(ThreadListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 0) {
			this.activity.threadAdapter.setItems((ArrayList) message.obj);
			this.activity.threadAdapter.notifyDataSetChanged();
			this.activity.loading = false;
		}
	}
}
