/*
 * During each change, ticks the activity's sign checkbox when the text is non-empty and clears it
 * when empty, overriding any manual choice whenever the signature is edited.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_group;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 签名改变时勾选是否附加签名：有签名则勾选，清空则取消
 */
class SignTextWatcher implements TextWatcher {
	final SmsGroupActivity activity;

	SignTextWatcher(SmsGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		this.activity.signCheck.setChecked(s.length() > 0);
	}
}
