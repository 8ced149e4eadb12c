/*
 * Starts voice input into the content box, stopping any earlier SpeechInput first so only one
 * session runs at a time.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_group;

import android.view.View;

import com.torbelor.zwy.speech.SpeechInput;

class SendClickListener implements View.OnClickListener {
	final SmsGroupActivity activity;

	SendClickListener(SmsGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.speechInput != null) {
			activity.speechInput.stop();
		}
		// A new SpeechInput is made on each click, bound to contentEdit and the button.
		activity.speechInput = new SpeechInput(activity, activity.contentEdit,
				activity.iflytekButton);
		activity.speechInput.start();
	}
}
