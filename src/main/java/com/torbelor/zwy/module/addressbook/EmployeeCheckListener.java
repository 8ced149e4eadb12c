/*
 * Forwards a checkbox change in the employee list to the activity's toggleSelection, passing the
 * activity's contacts list and the row position.
 */
package com.torbelor.zwy.module.addressbook;

import android.widget.CheckBox;

import com.torbelor.zwy.module.addressbook.adapter.OnItemCheckListener;

/**
 * @Description：员工列表选中监听器
 * 
 */
class EmployeeCheckListener implements OnItemCheckListener {

	final AddressBookEmployeeActivity activity;

	EmployeeCheckListener(AddressBookEmployeeActivity activity) {
		this.activity = activity;
	}

	/**
	 * @see com.torbelor.zwy.module.addressbook.adapter.OnItemCheckListener#onItemChecked(android.widget.CheckBox,
	 *      boolean, int)
	 */
	@Override
	public void onItemChecked(CheckBox checkbox, boolean isVisible, int position) {
		activity.toggleSelection(activity.contacts, position);
	}
}
