/*
 * Handles a tap on a mail contact row by passing its position to the activity's selectSingle over
 * members and then redrawing the list.
 */
package com.torbelor.zwy.module.addressbook;

import android.view.View;
import android.widget.AdapterView;

/**
 * @Description：邮件联系人列表单击监听器
 * 
 */
class MailItemClickListener implements AdapterView.OnItemClickListener {

	final AddressBookMailActivity activity;

	MailItemClickListener(AddressBookMailActivity activity) {
		this.activity = activity;
	}

	/**
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
	 *      android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions at or beyond members.size() are ignored, so selectSingle only gets an index
		// inside the list.
		if (position < activity.members.size()) {
			activity.selectSingle(activity.members, position);
			activity.adapter.notifyDataSetChanged();
		}

	}
}
