/*
 * Looks up a phone number for a contact name on a worker thread and reports each stage to the tab
 * activity's menuHandler: message 0 with the name at the start, 1 with the number when found, and
 * 2 with the name when nothing is found. The member table for the user's ec code is searched
 * first, and the device contacts provider is queried by exact display name only if that yields
 * nothing.
 */
package com.torbelor.zwy.module.mian;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.utils.MessageUtils;

class ContactPhoneLookupTask implements Runnable {
	final MainTabActivity activity;
	private final String name;
	private final AppDatabase preferenceStore;

	ContactPhoneLookupTask(MainTabActivity activity, String name, AppDatabase prefs) {
		this.activity = activity;
		this.name = name;
		preferenceStore = prefs;
	}

	@Override
	public void run() {
		MessageUtils.sendMessage(activity.menuHandler, 0, name);
		String phone = null;
		PersonalInfo info = preferenceStore.getPersonalInfo();
		String group_table = "group_" + info.getEccode();
		String member_table = "member_" + info.getEccode();

		// The member table is read only when getTableCount reports exactly 1 for the group table;
		// any other count goes straight to the phone contacts.
		if (preferenceStore.getTableCount(group_table) == 1) {
			// 从群通讯录找
			phone = preferenceStore.getSettingValueByKeys(member_table, name);
		}
		if (!TextUtils.isEmpty(phone)) {
			MessageUtils.sendMessage(activity.menuHandler, 1, phone);
			return;
		}
		// 从手机通讯录找

		Cursor cursor = activity.getContentResolver().query(Phone.CONTENT_URI, new String[] { Phone.NUMBER }, Phone.DISPLAY_NAME + "=?", new String[] { name }, null);
		// Only the first matching row is used, so with two contacts of the same name the number is
		// the one the provider returns first.
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			phone = cursor.getString(0);
			cursor.close();
		}
		if (!TextUtils.isEmpty(phone)) {
			MessageUtils.sendMessage(activity.menuHandler, 1, phone);
		} else {
			MessageUtils.sendMessage(activity.menuHandler, 2, name);
		}

	}
}
