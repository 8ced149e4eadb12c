/*
 * Background worker that sends one text to each comma-separated address and stores it as a sent
 * message.
 */
package com.torbelor.zwy.utils;

import android.os.Bundle;
import android.os.Message;
import android.telephony.SmsManager;

import java.util.ArrayList;

class SmsSendThread extends Thread {
	final SmsSender smsSender;
	private final String address;
	private final SmsSendCallback callback;
	private final String content;

	SmsSendThread(SmsSender smsSender, String address, String content,
			SmsSendCallback smsSendCallback) {
		this.smsSender = smsSender;
		this.address = address;
		this.content = content;
		this.callback = smsSendCallback;
	}

	@Override
	public void run() {
		SmsManager sm = SmsManager.getDefault();
		//短信号码以","间隔 ：发送短信的号码
		String[] addresses = this.address.split(",");
		for (String v : addresses) {
			Integer conversationId = SmsUtil.getConversationIdByAddress(SmsSender.context, v);
			// The text is split into the parts SmsManager needs and sent without sent or delivery
			// intents, so no send result is observed here.
			ArrayList<String> texts = sm.divideMessage(content);
			sm.sendMultipartTextMessage(v, null, texts, null, null);
			// The stored message's thread id is posted as what 0 once per address; a null id
			// leaves the bundle empty.
			Integer threadId = smsSender.insertSms(conversationId, v, content);
			Bundle b = new Bundle();
			if (threadId != null) {
				b.putInt("threadId", threadId);
			}
			Message msg = Message.obtain(smsSender.handler);
			msg.obj=callback;
			msg.what=0;
			msg.setData(b);
			msg.sendToTarget();
		}
		// A single what 1 follows the loop after every address, to signal completion.
		Message msg = Message.obtain(smsSender.handler);
		msg.obj=callback;
		msg.what=1;
		msg.sendToTarget();
	}
}
