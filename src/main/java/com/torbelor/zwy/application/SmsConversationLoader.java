/*
 * Reads the SMS/MMS conversation list from the telephony provider on a pool thread and stores it
 * in GlobalApp.conversations, newest first. It runs only while both conversationsLoaded and
 * smsLoaded are false and sets both true when done, so later runs do nothing. Each row becomes a
 * SmsConversationInfo with a formatted date and a contact name looked up from the recipient id,
 * and conversations with a message count of zero are dropped. The finished list is posted to the
 * optional Handler with what code 0.
 */
package com.torbelor.zwy.application;

import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.torbelor.zwy.entity.SmsConversationInfo;
import com.torbelor.zwy.utils.DateUtils;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.SmsUtil;

import java.util.ArrayList;

/**
 * 加载短信会话
 *
 */
class SmsConversationLoader implements Runnable {

	private final Handler callback;

	SmsConversationLoader(GlobalApp app, Handler callback) {
		this.app = app;
		this.callback = callback;
	}

	final GlobalApp app;

	@Override
	public void run() {
		if (!app.conversationsLoaded && !app.smsLoaded) {
			SmsConversationInfo speciInfo;
			// A new list is assigned before reading, so anyone reading app.conversations during
			// the loop sees it grow.
			app.conversations = new ArrayList();

			// The query asks for the provider's simple form of the thread list, sorted by date
			// with the newest first.
			Uri uri = Uri.withAppendedPath(GlobalApp.mmsSmsUri,
					"conversations").buildUpon().appendQueryParameter("simple", "true")
					.build();

			Cursor cursor = app.getContentResolver().query(uri, null, null, null,
					"date desc");

			try {
			while (cursor.moveToNext()) {
				speciInfo = new SmsConversationInfo();
				speciInfo.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				speciInfo.setDate(cursor.getLong(cursor.getColumnIndex("date")));

				speciInfo.setMessageCount(cursor.getInt(cursor
						.getColumnIndex("message_count")));
				// When the cursor has no readcount column, getColumnIndex returns -1 and every
				// message is counted as read.
				if (cursor.getColumnIndex("readcount") != -1) {
					speciInfo.setReadCount(cursor.getInt(cursor
							.getColumnIndex("readcount")));
				} else {
					speciInfo.setReadCount(speciInfo
							.getMessageCount());
				}

				speciInfo.setRecipientIds(cursor.getInt(cursor
						.getColumnIndex("recipient_ids")));

				speciInfo.setSnippet(cursor.getString(cursor
						.getColumnIndex("snippet")));
				speciInfo.setRead(cursor.getInt(cursor.getColumnIndex("read")));
				speciInfo.setType(cursor.getInt(cursor.getColumnIndex("type")));
				if (null != speciInfo.getDate())
					speciInfo.setDateStr(DateUtils
							.formatSmartTime(speciInfo.getDate()));
				if (null != speciInfo.getRecipientIds())
					speciInfo.setPersonName(SmsUtil.getContactNameByRecipientId(app.getApplicationContext(),
							speciInfo.getRecipientIds()));

				// Only conversations with at least one message are kept.
				if (speciInfo.getMessageCount().intValue() != 0) {
					app.conversations.add(speciInfo);
				}
			}	
			} catch (RuntimeException e) {
				// A row the provider cannot give ends the read; the rows before it are still used.
				e.printStackTrace();
			} finally {
				// The cursor is closed whether the loop ends normally or by an exception; the
				// flags below are set in either case, so a failed read is not retried.
				cursor.close();
			}
			app.setConversations(app.conversations);
			app.setSmsLoaded(true);
			app.conversationsLoaded = true;			
			if (callback != null) {
				MessageUtils.sendMessage(callback,
						0,
						app.conversations);
			}
		}
	}
}
