/*
 * Button handler for the password-change result dialog: it always dismisses the dialog, and it
 * closes the screen only when the result was "0".
 */
package com.torbelor.zwy.module.login;

import android.content.DialogInterface;

class PasswordSuccessDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final UpdatePasswordHandler owner;
	private final String resultCode;

	PasswordSuccessDialogListener(UpdatePasswordHandler handler, String result) {
		this.owner = handler;
		this.resultCode = result;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if ("0".equals(resultCode)) {
			owner.owner.finish();
		}
	}
}
