/*
 * Handles the submit button by putting activity.selected into the activity's own launching intent
 * under KEY_RESULT_EMP_LIST, returning it as RESULT_OK and closing the screen.
 */
package com.torbelor.zwy.module.addressbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * @Description：邮件提交按钮单击监听器
 * 
 */
class MailSubmitClickListener implements View.OnClickListener {

	final AddressBookMailActivity activity;

	MailSubmitClickListener(AddressBookMailActivity activity) {
		this.activity = activity;
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		// Reusing the starting intent sends back the caller's original extras along with the list.
		Intent intent = activity.getIntent();
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("KEY_RESULT_EMP_LIST", activity.selected);
		intent.putExtras(bundle);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();

	}
}
