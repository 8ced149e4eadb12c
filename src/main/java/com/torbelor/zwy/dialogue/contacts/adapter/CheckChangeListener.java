/*
 * Handles checkbox toggles for CheckableContactAdapter rows, finding the row by the index stored
 * in the MyCheckBox. A tick on the current user's row (same phone and id) is undone at once. Any
 * other change is written to that MemberSelection, then the list is refreshed and message 99 is
 * sent to the adapter's handler.
 */
package com.torbelor.zwy.dialogue.contacts.adapter;

import android.widget.CompoundButton;

import com.torbelor.zwy.dialogue.model.MemberSelection;
import com.torbelor.zwy.module.zwy_address_book.cusview.MyCheckBox;

/**
 * <p>复选框勾选监听</p><br>
 *
 */
class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	
	final CheckableContactAdapter adapter;
	
	/**
	 * <p>构造</p><br>
	 */
	CheckChangeListener(CheckableContactAdapter adapter) {
		this.adapter = adapter;
	}

	public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
		int arg0 = ((MyCheckBox) checkBox).getArg0();
		
		// 若是自己
		if (isChecked
				&& ((MemberSelection) adapter.items.get(arg0)).getMember()
						.getMemberMobile().equals(adapter.app.userPhone)
				&& ((MemberSelection) adapter.items.get(arg0)).getMember()
						.getEccode().equals(adapter.app.userId)) {
			checkBox.setChecked(false);
			checkBox.setOnCheckedChangeListener(this);
		} else {
			((MemberSelection) adapter.items.get(arg0)).setSelected(isChecked);
			adapter.notifyDataSetChanged();
			adapter.handler.sendEmptyMessage(99);
		}
	}
}
