/*
 * On click, removes every unchecked contact from the message map that the app returns for
 * activity.groupId, then closes the screen.
 */
package com.torbelor.zwy.module.addressbook;

import android.view.View;

import com.torbelor.zwy.module.zwy_address_book.sms_group.CheckableContact;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description：未选中联系人或群组监听器
 * 
 */
class UncheckedContactsClickListener implements View.OnClickListener {

	final EditContactActivity activity;

	UncheckedContactsClickListener(EditContactActivity activity) {
		this.activity = activity;
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		HashMap groups = activity.app.getMessagesByType(activity.groupId);
		ArrayList<CheckableContact> contacts = activity.contactAdapter.getItems();

		for (CheckableContact c : contacts) {
			if (!c.isChecked()) {
				// Type 0 entries are keyed by mobile number; any other type is keyed by its group
				// id written as a string.
				if (c.getContact().getType() == 0)
					groups.remove(c.getContact().getMoblie());
				else
					groups.remove(c.getContact().getGroupid() + "");
			}
		}
		activity.finish();
	}
}
