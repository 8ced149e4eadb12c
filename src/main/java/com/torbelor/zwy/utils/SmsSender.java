/*
 * Singleton entry point for sending SMS off the UI thread. send starts an SmsSendThread, which
 * sends the text, calls insertSms for each address and posts progress to the handler field.
 * SmsSendHandler calls the callback on the thread of the first getInstance call, whose Looper the
 * handler was bound to. Each getInstance call replaces the shared static context used by insertSms
 * and the thread.
 */
package com.torbelor.zwy.utils;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.Date;

/**
 * 短信发送类（发送动作交给线程，保证不锁死UI）
 */
@SuppressLint("HandlerLeak")
public class SmsSender {

	public static final Uri mmsSmsUri = Uri.parse("content://mms-sms");
	public static final Uri  smsUri = Uri.parse("content://sms");

	private static SmsSender instance = null;
	private SmsSender() {
		
	}
	static Context context;
	public static SmsSender getInstance(Context ctx) {
		if (instance == null) {
			instance = new SmsSender();
		}
		context = ctx;
		return instance;
	}
	
	Handler handler = new SmsSendHandler(this);

    /**
     * 保存已发送的短信
     */
    final Integer insertSms(Integer threadId, String address, String body) {
		ContentValues values = new ContentValues();
	    values.put("address", address);
	    values.put("body", body);
	    values.put("read", 1);
	    long now = new Date().getTime();
	    values.put("date", now);
	    values.put("thread_id", threadId);
	    // Type 2 stores the row as a sent message, already marked read.
	    values.put("type", 2);
	    Uri uri = context.getContentResolver().insert(SmsSender.smsUri, values);
	    // With no known conversation, the provider assigns one, so it is read back from the
	    // inserted row; it stays null if the cursor has no row.
	    if (threadId == null) {
	    	 Cursor cursor = context.getContentResolver().query(uri, new String[]{"thread_id"}, null, null, null);
	    	 if (cursor.moveToFirst()) {
	    		 threadId = cursor.getInt(0);
	    	 }
	    	 cursor.close();
	    }
	    return threadId;
	}
	
	/**
	 * 发送短信
	 * @param threadId 会话id
	 * @param content 短信内容
	 * @param callback 回调类
	 */
	public void send(Integer threadId, String content, SmsSendCallback callback) {
		send(SmsUtil.getRecipientAddressByThreadId(context, threadId), content, callback);
	}
	public void send(String address, String content, SmsSendCallback callback) {
		if (callback == null) {
			return;
		}
		if (callback.shouldSend()) {
			Thread thread = new SmsSendThread(this, address, content, callback);
			thread.start();
		}
		// onFinished runs right away on the caller's thread, before sending ends, and also when
		// shouldSend refused.
		callback.onFinished();
	}
}
