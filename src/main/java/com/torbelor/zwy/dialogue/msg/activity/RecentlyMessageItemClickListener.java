/*
 * Opens ConversationDetailActivity for a tapped conversation when getTableCount for "group_" plus
 * the user id returns more than zero. Otherwise it shows the dialog built by ActionConstants.
 */
package com.torbelor.zwy.dialogue.msg.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torbelor.zwy.view.ActionConstants;

class RecentlyMessageItemClickListener implements AdapterView.OnItemClickListener {

	final RecentlyMessageActivity activity;

	RecentlyMessageItemClickListener(RecentlyMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		boolean hasGroup = activity.app.databaseHelper
				.getTableCount("group_" + activity.app.userId) > 0;
		if (hasGroup) {
			if (position <= activity.conversations.size()) {
				Intent intent = new Intent(activity, ConversationDetailActivity.class);
				// Each extra takes its value from a ChatRecord getter whose name differs from the
				// key. For example, groupuuid comes from getName and receivername from getContent,
				// so whatever reads these keys gets those fields.
				intent.putExtra("conversationId", activity.conversations.get(position).getId());
				intent.putExtra("groupuuid", activity.conversations.get(position).getName());
				intent.putExtra("receivername", activity.conversations.get(position).getContent());
				intent.putExtra("receiveravatar", activity.conversations.get(position).getTitle());
				intent.putExtra("receivermsisdn", activity.conversations.get(position).getAnswer());
				intent.putExtra("receivereccode", activity.conversations.get(position).getQuestion());
				activity.startActivity(intent);
			}
		} else {
			ActionConstants.createDialog(activity, activity.app.databaseHelper, null).show();
		}
	}

}
