/*
 * During each change, writes the message length against a fixed 350 into the activity's counter
 * view, for example "42/350"; the length is displayed, not limited.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_single.sms;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 短信内容改变时更新已输入字数(上限350)
 */
class MessageTouchListener implements TextWatcher {
	final NewThreadActivity activity;

	MessageTouchListener(NewThreadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		this.activity.inputedCountText.setText(s.length() + "/" + 350);
	}
}
