/*
 * Shows the signature box text in black while the checkbox is checked and in grey otherwise, so
 * the text colour always follows the checkbox state.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_group;

import android.widget.CompoundButton;

import com.torbelor.android.R;

class TextColorCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SmsGroupActivity activity;

	TextColorCheckListener(SmsGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			this.activity.signEdit.setTextColor(this.activity.getResources()
					.getColor(R.color.text_black));
		} else {
			this.activity.signEdit.setTextColor(this.activity.getResources()
					.getColor(R.color.text_grey));
		}
	}
}
