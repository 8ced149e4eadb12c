/*
 * Handles the resend button by requesting a new code in mode 1. Only when the mobile field holds
 * exactly 11 characters does it also disable the button and restart the countdown timer.
 */
package com.torbelor.zwy.module.login;

import android.view.View;
import android.widget.Button;

class GetCodeClickListener implements View.OnClickListener
{
	final LoginHandler loginHandler;
	private final Button button;
	private final ResendCodeTimer timer;

	GetCodeClickListener(LoginHandler loginHandler, Button button, ResendCodeTimer timer)
	{
		this.loginHandler = loginHandler;
		this.button = button;
		this.timer = timer;
	}

	@Override
	public void onClick(View v)
	{
		// The request is made before the length check, so it runs even when the number is not 11
		// characters and the timer stays idle.
		this.loginHandler.activity.getVerifyCode(1);
		if (this.loginHandler.activity.mobileEdit.getText().toString().length() == 11)
		{
			this.button.setEnabled(false);
			this.timer.start();
		}
	}
}
