/*
 * Callback that replaces the message content box with the string it receives as path.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_group;

import com.torbelor.zwy.ui.PathCallback;

class TextUpdateCallback implements PathCallback {
	final SmsGroupActivity activity;

	TextUpdateCallback(SmsGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPath(String path) {
		activity.contentEdit.setText(path);
	}
}
