/*
 * Stores the text of the signature box as the local SMS signature for the given phone number; a
 * null text is saved as an empty string.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_group;

import com.torbelor.zwy.utils.ContextLogger;

class SaveGroupTask implements Runnable {
	private final String userPhone;
	final SmsGroupActivity activity;

	SaveGroupTask(SmsGroupActivity activity, String userPhone) {
		this.activity = activity;
		this.userPhone = userPhone;
	}

	@Override
	public void run() {

		String sign = this.activity.signEdit.getText() == null ? ""
				: this.activity.signEdit.getText().toString();
		try {
			// A failed save is logged.
			this.activity.selectionStore.saveLocalSmsSign(this.activity.globalApp, this.userPhone,
					sign);
		} catch (Exception e) {
			// Errors are not rethrown, so the caller cannot tell whether the save succeeded.
			ContextLogger.logError(this.activity, "保存短信签名失败", e);
		}
	}
}
