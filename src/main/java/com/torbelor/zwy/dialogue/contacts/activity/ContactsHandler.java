/*
 * Applies loader results on the main thread, chosen by the message code. Code 1 rebuilds
 * letterPositions from members and hands the sent list to the adapter. Code 2 starts the loader
 * returned by ActionConstants.createLoader with the refresh receiver. Code 3 replaces members with
 * the sent search results, but only while the search box has text. Codes 1 and 2, and code 3 when
 * it applies, set scrolling to true, which SearchTextWatcher needs before it starts a new search.
 */
package com.torbelor.zwy.dialogue.contacts.activity;

import android.os.Handler;
import android.os.Message;

import com.torbelor.zwy.entity.ZwyMember;
import com.torbelor.zwy.view.ActionConstants;

import java.util.ArrayList;
import java.util.List;

class ContactsHandler extends Handler {
	 
		final ContactsActivity activity;

		ContactsHandler( ContactsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message obj) {
			switch (obj.what) {
			case 1: // '\001'
				activity.scrolling = true;
				int start = activity.members.size();
				activity.letterPositions.clear();
				// Only the first member of each run of equal section letters is stored; for
				// example, if three members have letters A, B, B, the map gets A→0 and B→1.
				for (int i = 0; i < start; i++) {
					String str = activity.getSectionLetter(((ZwyMember) activity.members.get(i))
							.getPinyin());
					String str1 = (i - 1 >= 0) ? activity.getSectionLetter(((ZwyMember) activity.members
							.get(i - 1)).getPinyin()) : " ";
					if (!str1.equals(str)) {
						String str2 = activity.getSectionLetter(((ZwyMember) activity.members
								.get(i)).getPinyin());
						activity.letterPositions.put(str2, Integer.valueOf(i));
					}
				}

				activity.adapter.setData((ArrayList<ZwyMember>) obj.obj);
				break;

			case 2: // '\002'
				activity.scrolling = true;
				ActionConstants.createLoader(activity,
						activity.app.databaseHelper, activity.refreshReceiver)
						.execute();
				break;

			case 3: // '\003'
				if (activity.searchBox.getText().toString().length() > 0
						&& activity.members != null) {
					activity.scrolling = true;
					activity.members.clear();
					activity.members.addAll((List) obj.obj);
					activity.adapter.setData(activity.members);
				}
				break;
			}
		}

}
