/*
 * Reloads the conversation's messages from the database off the UI thread, then posts what 0 so
 * the handler redraws the list.
 */
package com.torbelor.zwy.dialogue.msg.activity;

class LoadMessagesThread extends Thread {
	final ConversationDetailActivity activity;

	LoadMessagesThread(ConversationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.messages.clear();
		activity.messages.addAll(activity.app.databaseHelper.getListById(activity.conversationId));

		activity.handler.sendEmptyMessage(0); // 刷新UI
	}
}
