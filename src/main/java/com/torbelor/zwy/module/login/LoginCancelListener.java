/*
 * Dismisses a dialog when it is cancelled, keeping the login activity that created this listener.
 */
package com.torbelor.zwy.module.login;

import android.content.DialogInterface;

class LoginCancelListener implements DialogInterface.OnCancelListener
{
	final LoginActivity activity;

	LoginCancelListener(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		// Dismisses whichever dialog reported the cancel.
		dialog.dismiss();
	}
}
