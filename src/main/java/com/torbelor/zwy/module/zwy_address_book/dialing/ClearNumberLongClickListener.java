/*
 * Long-pressing the delete key empties the shared dialedDigits buffer and shows the empty text;
 * returning false leaves the press unconsumed, and the click path guards against an empty buffer.
 */
package com.torbelor.zwy.module.zwy_address_book.dialing;

import android.view.View;

class ClearNumberLongClickListener implements View.OnLongClickListener {

	/** 外部类 */
	final DialingActivity activity;

	ClearNumberLongClickListener(DialingActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		activity.dialedDigits.delete(0, activity.dialedDigits.length());
		activity.dialNumber.setText(activity.dialedDigits);
		return false;
	}

}
