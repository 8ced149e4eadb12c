/*
 * Opens the members screen for the current conversation with request code 1, adding the
 * conversation id to the shared args bundle before copying it into the intent.
 */
package com.torbelor.zwy.dialogue.msg.activity;

import android.content.Intent;
import android.view.View;

class OpenMembersListener implements View.OnClickListener {
	final ConversationDetailActivity activity;
	private final String[] members;

	OpenMembersListener(ConversationDetailActivity activity, String[] members) {
		this.activity = activity;
		this.members = members;
	}

	@Override
	public void onClick(final View view) {
		Intent intent = new Intent(activity, MembersListActivity.class);
		activity.args.putInt("conversationId", activity.conversationId);
		intent.putExtras(activity.args);
		activity.startActivityForResult(intent, 1);
		// groupChat becomes true when at most two member names were given at construction; it is
		// set only after the launch.
		activity.groupChat = ((this.members.length <= 2));
	}
}
