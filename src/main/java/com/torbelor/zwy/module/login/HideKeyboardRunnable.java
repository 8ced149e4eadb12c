/*
 * Hides the soft keyboard for whichever view currently has focus. It does nothing when no view is
 * focused, because there is then no window token to pass.
 */
package com.torbelor.zwy.module.login;

import android.view.inputmethod.InputMethodManager;

class HideKeyboardRunnable implements Runnable
{
	final LoginActivity activity;

	HideKeyboardRunnable(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public void run()
	{
		InputMethodManager imm = (InputMethodManager)this.activity.getSystemService("input_method");

		if (this.activity.getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), 2);
	}
}
