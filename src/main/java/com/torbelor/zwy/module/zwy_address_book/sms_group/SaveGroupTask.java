package com.torbelor.zwy.module.zwy_address_book.sms_group;

import com.torbelor.zwy.utils.ContextLogger;

class SaveGroupTask implements Runnable {
	private final String text;
	final SmsGroupActivity activity;

	SaveGroupTask(SmsGroupActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run() {

		// A null sign field counts as an empty string.
		String receive_name = this.activity.signEdit.getText() == null ? ""
				: this.activity.signEdit.getText().toString();
		try {
			// A failed save is logged.
			this.activity.selectionStore.saveLocalSmsSign(this.activity.globalApp, this.text,
					receive_name);
		} catch (Exception e) {
			ContextLogger.logError(this.activity, "保存短信签名失败", e);
		}
	}
}
