package com.torbelor.zwy.module.zwy_address_book.sms_group;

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
			// A failed save is ignored and nothing reports it.
			this.activity.selectionStore.saveLocalSmsSign(this.activity.globalApp, this.text,
					receive_name);
		} catch (Exception e) {
		}
	}
}
