/*
 * Click handler that does not change any selection; it calls finishAllActivities(true) on the
 * activity's app.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_group;

import android.view.View;

class ToggleSelectAllListener implements View.OnClickListener {
	final SmsGoupBaseActivity activity;

	ToggleSelectAllListener(SmsGoupBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.app.finishAllActivities(true);
	}
}
