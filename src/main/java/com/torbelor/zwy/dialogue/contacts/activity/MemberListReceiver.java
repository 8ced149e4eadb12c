/*
 * Broadcast receiver that reloads every member for the current user's eccode from the database,
 * refills members in place and sends code 1 so the handler rebuilds the letter index and the
 * adapter. It does not fetch personalInfo itself, so that field must already be set.
 */
package com.torbelor.zwy.dialogue.contacts.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torbelor.zwy.utils.MessageUtils;

import java.util.ArrayList;

class MemberListReceiver extends BroadcastReceiver {
	 
		final ContactsActivity activity;

		MemberListReceiver(ContactsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			ArrayList arraylist = activity.app.databaseHelper
					.getConversationsBy((new StringBuilder("member_")).append(
							activity.personalInfo.getEccode()).toString());
			if (activity.members == null)
				activity.members = new ArrayList();
			activity.members.clear();
			activity.members.addAll(arraylist);
			MessageUtils.sendMessage(activity.handler, 1, arraylist);
		}

	 
	
}
