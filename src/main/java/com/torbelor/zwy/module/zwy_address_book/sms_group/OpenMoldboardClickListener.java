/*
 * Opens UpdateMoldboardActivity after placing the activity's listener in the static
 * UpdateMoldboardDetailActivity.sharedTemplate.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_group;

import android.content.Intent;
import android.view.View;

import com.torbelor.zwy.module.sms.UpdateMoldboardActivity;
import com.torbelor.zwy.module.sms.UpdateMoldboardDetailActivity;

class OpenMoldboardClickListener implements View.OnClickListener {
	final SmsGroupActivity activity;

	OpenMoldboardClickListener(SmsGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Must be set before startActivity, because the Intent carries no extras and this static
		// field is the only value handed over.
		UpdateMoldboardDetailActivity.sharedTemplate = activity.listener;
		Intent intent = new Intent(activity, UpdateMoldboardActivity.class);
		activity.startActivity(intent);
	}
}
