/*
 * After each edit, writes the text length and the fragment's maxLength, read on every call, into
 * its counter view as "length/max".
 */
package com.torbelor.zwy.module.sms;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 短信内容输入监听：刷新已输入字数 / 最大字数
 */
class ContentTextWatcher implements TextWatcher {

	final SmsFragment owner;
	ContentTextWatcher(SmsFragment owner){
		this.owner = owner;
	}
	@Override
	public void afterTextChanged(Editable s) {
		owner.inputCountText.setText(s.length()+"/"+owner.maxLength);
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
