/*
 * Click handler that simply closes the activity it was created with.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_group;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final SmsGoupBaseActivity activity;

	FinishClickListener(SmsGoupBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
