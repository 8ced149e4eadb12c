/*
 * Background job that reads contact members for the current user's eccode from the local database
 * and reports to the activity's handler. It first clears scrolling, so SearchTextWatcher starts no
 * new search until the handler sets it again. In search mode it sends the rows matching keyword as
 * code 3. Otherwise it refills members in place and sends code 1. When the group_ table count for
 * the eccode is not exactly 1, it sends code 2.
 */
package com.torbelor.zwy.dialogue.contacts.activity;

import com.torbelor.zwy.utils.MessageUtils;

import java.util.ArrayList;

class ContactsLoader implements Runnable {
	 
		final ContactsActivity activity;

		ContactsLoader( ContactsActivity activity,
				boolean flag) {
			this.activity = activity;
			searchMode = flag;
		}

		@Override
		public void run() {
			activity.scrolling = false;
			// Personal info is fetched once and then kept on the activity; its eccode names both
			// the group_ and member_ tables used below.
			if (activity.personalInfo == null)
				activity.personalInfo = activity.app.databaseHelper
						.getPersonalInfo();
			if (searchMode) {
				if (activity.app.databaseHelper
						.getTableCount((new StringBuilder("group_"))
								.append(activity.personalInfo.getEccode())
								.toString()) == 1) {
					ArrayList arraylist = activity.app.databaseHelper
							.getConversationMessages(
									(new StringBuilder("member_")).append(
											activity.personalInfo.getEccode())
											.toString(), activity.keyword);
					MessageUtils.sendMessage(activity.handler, 3, arraylist);
				} else {
					activity.handler.sendEmptyMessage(2);
				}
			} else if (activity.app.databaseHelper
					.getTableCount((new StringBuilder("group_")).append(
							activity.personalInfo.getEccode()).toString()) == 1) {
				ArrayList arraylist1 = activity.app.databaseHelper
						.getConversationsBy((new StringBuilder("member_")).append(
								activity.personalInfo.getEccode()).toString());
				if (activity.members == null)
					activity.members = new ArrayList();
				activity.members.clear();
				activity.members.addAll(arraylist1);
				MessageUtils.sendMessage(activity.handler, 1, arraylist1);
			} else {
				activity.handler.sendEmptyMessage(2);
			}
		}

		private final boolean searchMode;

	 
	
}
