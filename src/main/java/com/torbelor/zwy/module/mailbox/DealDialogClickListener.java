/*
 * Each click stops the SpeechInput held on base, starts a new one that writes into
 * base.resultEdit, and keeps it on base for the next click.
 */
package com.torbelor.zwy.module.mailbox;

import android.view.View;

import com.torbelor.zwy.speech.SpeechInput;

class DealDialogClickListener implements View.OnClickListener {
	final MailboxDetailBase base;

	DealDialogClickListener(MailboxDetailBase base) {
		this.base = base;
	}

	@Override
	public void onClick(View v) {
		if (base.voiceHelper != null) {
			base.voiceHelper.stop();
		}
		base.voiceHelper = new SpeechInput(base, base.resultEdit, base.voiceButton);
		base.voiceHelper.start();
	}
}
