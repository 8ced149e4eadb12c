/*
 * Handles a reply sent from ThreadDetailListActivity. shouldSend allows it only when the input box
 * is not empty. Once a thread id comes back, it clears the box and builds an SmsInfo for the sent
 * body.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_single.sms;

import com.torbelor.zwy.entity.SmsInfo;
import com.torbelor.zwy.utils.DateUtils;
import com.torbelor.zwy.utils.SmsSendCallback;
import com.torbelor.zwy.utils.SmsUtil;
import com.torbelor.zwy.utils.StringUtils;

import java.util.Date;

class ThreadReplyCallback extends SmsSendCallback {
	final ThreadDetailListActivity activity;
	private final String body;

	ThreadReplyCallback(ThreadDetailListActivity activity, String body) {
		this.activity = activity;
		this.body = body;
	}

	@Override
	public void onThreadIdReceived(Integer threadId) {
		this.activity.bodyText.setText("");
		SmsInfo sms = new SmsInfo();
		String address = SmsUtil.getRecipientAddressByThreadId(this.activity, threadId);
		sms.setAddress(address);
		sms.setBody(body);
		sms.setRead(1);
		sms.setDate(new Date().getTime());
		sms.setDateStr(DateUtils.formatSmartTime(sms.getDate()));
		sms.setThreadId(threadId);
		// Type 2 draws it with the outgoing layout, since SmsDetailAdapter treats only type 1 as
		// received.
		sms.setType(2);
		// while the thread is still loading, keep the sent message until the load finishes
		if (this.activity.loaded) {
			this.activity.smsList.add(sms);
			// Message 0 makes ThreadDetailHandler redraw and scroll to this new last message.
			this.activity.handler.sendEmptyMessage(0);
		} else {
			this.activity.pendingSmsList.add(sms);
		}
	}

	@Override
	public boolean shouldSend() {
		return !StringUtils.isEmpty(this.activity.bodyText.getText().toString());
	}
}
