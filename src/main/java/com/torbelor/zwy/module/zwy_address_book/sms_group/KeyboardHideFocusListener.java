/*
 * Focus listener that hides the soft keyboard whenever the watched view loses focus; gaining focus
 * does nothing.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_group;

import android.view.View;

import com.torbelor.zwy.utils.AppUtils;

class KeyboardHideFocusListener implements View.OnFocusChangeListener {
	final SmsGoupBaseActivity activity;

	KeyboardHideFocusListener(SmsGoupBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean focused) {
		if (!(focused)) {
			AppUtils.hideKeyboard(activity);
		}
	}
}
