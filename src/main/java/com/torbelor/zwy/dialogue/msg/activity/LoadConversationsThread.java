/*
 * As a thread, this replaces the activity's conversation list with the database's chat history,
 * filtered by the keyword field. It then sends message 0 so the activity's handler shows the
 * result.
 */
package com.torbelor.zwy.dialogue.msg.activity;

import com.torbelor.zwy.dialogue.model.ChatRecord;
import com.torbelor.zwy.utils.StringUtils;

import java.util.ArrayList;

class LoadConversationsThread extends Thread {

	final RecentlyMessageActivity activity;

	LoadConversationsThread(RecentlyMessageActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// A new list is assigned before the query, so the handler receives a fresh object on each
		// load.
		activity.conversations = new ArrayList<ChatRecord>();
		String showmember = activity.keywordInput.getText().toString();
		// An empty keyword is passed to queryChatHistory as null.
		if (StringUtils.isEmpty(showmember)) {
			showmember = null;
		}
		activity.conversations.addAll(activity.app.databaseHelper.queryChatHistory(activity.app.userPhone, activity.app.userId, showmember));
		// Message 0 is the only code RecentlyMessageHandler acts on.
		activity.handler.sendEmptyMessage(0);
	}
}
