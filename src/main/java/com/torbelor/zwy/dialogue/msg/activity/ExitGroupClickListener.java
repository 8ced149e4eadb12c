/*
 * Exits the group: it deletes the conversation's stored session, then closes the members screen
 * with result code 2, which differs from the 1 returned on a normal back press.
 */
package com.torbelor.zwy.dialogue.msg.activity;

import android.view.View;

/**
 * 此类说明 退出群组监听
 * 
 */
class ExitGroupClickListener implements View.OnClickListener {
	final MembersListActivity activity;
	private final int conversationId;

	ExitGroupClickListener(MembersListActivity activity, int conversationId) {
		this.activity = activity;
		this.conversationId = conversationId;
	}

	@Override
	public void onClick(View view) {
		activity.app.databaseHelper.deleteSessionById(conversationId);
		activity.setResult(2);
		activity.finish();
	}

}
