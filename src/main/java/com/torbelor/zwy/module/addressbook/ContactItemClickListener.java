/*
 * Toggles the checked flag of the tapped contact in EditContactActivity's contactAdapter and then
 * tells that adapter to redraw, so each tap flips one row between checked and unchecked.
 */
package com.torbelor.zwy.module.addressbook;

import android.view.View;
import android.widget.AdapterView;

import com.torbelor.zwy.module.zwy_address_book.sms_group.CheckableContact;

/** 
 * @Description：通讯录项目单击监听器
 */
class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final EditContactActivity activity;

	ContactItemClickListener(EditContactActivity activity) {
		this.activity = activity;
	}

	/**
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {

		CheckableContact c = (CheckableContact) activity.contactAdapter
				.getItem(position);

		// Flipping rather than setting lets a second tap on the same row undo the first.
		c.setChecked(!c.isChecked());

		activity.contactAdapter.notifyDataSetChanged();
	}
}
