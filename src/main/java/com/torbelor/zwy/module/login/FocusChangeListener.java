/*
 * Swaps the system soft keyboard for the activity's own keyboardLayout while the verification-code
 * field has focus. It records the state in inputMethodState, 1 while focused and -1 after focus is
 * lost. On losing focus it hides keyboardLayout.
 */
package com.torbelor.zwy.module.login;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torbelor.zwy.utils.LogUtils;

class FocusChangeListener implements View.OnFocusChangeListener
{
	final LoginActivity activity;

	FocusChangeListener(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		if (hasFocus)
		{
			LogUtils.logVerbose("YXD", "验证码栏获得焦点");

			InputMethodManager imm = (InputMethodManager)this.activity.getSystemService("input_method");

			// getCurrentFocus is not null-checked here; it relies on the view that just gained
			// focus being the current focus.
			imm.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), 2);

			if (!this.activity.keyboardLayout.isShown()) {
				this.activity.keyboardLayout.setVisibility(0);
			}
			this.activity.inputMethodState = 1;
		}
		else
		{
			LogUtils.logVerbose("YXD", "验证码栏失去焦点");

			this.activity.keyboardLayout.setVisibility(8);
			this.activity.inputMethodState = -1;
		}
	}
}
