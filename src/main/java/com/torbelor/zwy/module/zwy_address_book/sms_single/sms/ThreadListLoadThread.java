/*
 * Background thread that reads every SMS/MMS conversation from the telephony provider, newest
 * first, and turns each row into an SmsConversationInfo with a formatted date and a contact name.
 * It stores the list on the activity's app object and posts it to the activity's handler as
 * message 0, so the UI thread does the display.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_single.sms;

import android.database.Cursor;
import android.net.Uri;

import com.torbelor.zwy.entity.SmsConversationInfo;
import com.torbelor.zwy.utils.DateUtils;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.SmsUtil;

import java.util.ArrayList;

class ThreadListLoadThread extends Thread {
    final ThreadListActivity activity;

    ThreadListLoadThread(ThreadListActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        ArrayList<SmsConversationInfo> list = new ArrayList<SmsConversationInfo>();

        // Builds MMS_SMS_URI/conversations?simple=true, and the "date desc" sort order below puts
        // the most recent thread first.
        Uri uri = Uri.withAppendedPath(ThreadListActivity.MMS_SMS_URI, "conversations").buildUpon()
                .appendQueryParameter("simple", "true").build();

        Cursor cursor = activity.getContentResolver().query(uri, null, null, null, "date desc");
        try {
        while (cursor.moveToNext()) {
            SmsConversationInfo info = new SmsConversationInfo();
            info.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            info.setDate(cursor.getLong(cursor.getColumnIndex("date")));
            info.setMessageCount(cursor.getInt(cursor.getColumnIndex("message_count")));

            // The provider may not return a readcount column. When getColumnIndex gives -1, the
            // thread counts as fully read, with readCount equal to messageCount.
            if (cursor.getColumnIndex("readcount") != -1) {
                info.setReadCount(cursor.getInt(cursor.getColumnIndex("readcount")));
            } else {
                info.setReadCount(info.getMessageCount());
            }

            info.setRecipientIds(cursor.getInt(cursor.getColumnIndex("recipient_ids")));
            info.setSnippet(cursor.getString(cursor.getColumnIndex("snippet")));
            info.setRead(cursor.getInt(cursor.getColumnIndex("read")));
            info.setType(cursor.getInt(cursor.getColumnIndex("type")));

            if (null != info.getDate()) {
                info.setDateStr(DateUtils.formatSmartTime(info.getDate()));
            }
            if (null != info.getRecipientIds()) {
                info.setPersonName(SmsUtil.getContactNameByRecipientId(activity, info.getRecipientIds()));
            }

            // Threads that report zero messages are left out of the list.
            if (info.getMessageCount() != 0) {
                list.add(info);
            }
        }
        } catch (RuntimeException e) {
            // A row the provider cannot give ends the read; the rows before it are still shown.
            e.printStackTrace();
        } finally {
            cursor.close();
        }

        // Runs after the cursor is closed, so a read that stops early still publishes the rows
        // gathered so far.
        activity.app.setConversations(list);
        MessageUtils.sendMessage(activity.handler, 0, list);
    }
}
