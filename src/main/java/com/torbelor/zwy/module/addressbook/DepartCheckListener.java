/*
 * Checkbox listener for the department list; it ignores the box's state and lets the activity
 * toggle the row's stored flag and the selected list.
 */
package com.torbelor.zwy.module.addressbook;

import android.widget.CheckBox;

import com.torbelor.zwy.module.addressbook.adapter.OnItemCheckListener;

class DepartCheckListener implements OnItemCheckListener {
	final AddressBookDepartActivity activity;

	DepartCheckListener(final AddressBookDepartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemChecked(CheckBox checkBox, boolean isChecked, int position) {
		activity.toggleSelection(activity.departs,position);
	}

}
