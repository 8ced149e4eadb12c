/*
 * Handles a tap anywhere on an employee row by flipping that row's checkbox and then toggling the
 * matching entry of the activity's contacts list.
 */
package com.torbelor.zwy.module.addressbook;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.torbelor.android.R;

import java.util.Map;

/**
 * @Description：员工单击监听器
 * 
 */
class EmployeeItemClickListener implements AdapterView.OnItemClickListener {

	final AddressBookEmployeeActivity activity;

	EmployeeItemClickListener(AddressBookEmployeeActivity activity) {
		this.activity = activity;
	}

	/**
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
	 *      android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CheckBox choiceCbox = (CheckBox) view
				.findViewById(R.id.chkb_item_choice);// 多选按钮
		// Rows without the choice checkbox are ignored.
		if (choiceCbox != null) {
			if (choiceCbox.isChecked()) {
				choiceCbox.setChecked(false);
			} else {
				choiceCbox.setChecked(true);
			}
			Map<String, String> dept = activity.contacts.get(position);
			// The toggle is given the ITEM_ID stored when EmployeeLoadTask built the row, not the
			// tap position itself.
			int index = Integer.parseInt(dept.get("ITEM_ID"));
			activity.toggleSelection(activity.contacts, index);
		}
	}
}
