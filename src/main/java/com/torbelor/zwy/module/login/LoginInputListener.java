/*
 * Fills the verification-code field with the text it receives. It ignores text that
 * StringUtils.isEmpty reports as empty, and does nothing while checkCodeEdit is null.
 */
package com.torbelor.zwy.module.login;

import com.torbelor.zwy.utils.StringUtils;

class LoginInputListener implements ResultCallback
{
	final LoginActivity activity;

	LoginInputListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String text)
	{
		if ((this.activity.checkCodeEdit != null) && (!StringUtils.isEmpty(text)))
			this.activity.checkCodeEdit.setText(text);
	}
}
