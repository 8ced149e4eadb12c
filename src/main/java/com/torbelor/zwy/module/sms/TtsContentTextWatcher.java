/*
 * After each edit, writes the text length and the shared static TtsFragment.maxTextLength into the
 * fragment's counter view; a change to that limit shows on the next edit.
 */
package com.torbelor.zwy.module.sms;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 语音内容输入监听：刷新已输入字数 / 最大字数
 */
class TtsContentTextWatcher implements TextWatcher {
	
	TtsContentTextWatcher(final TtsFragment host) {
		this.host = host;
	}
	
	final TtsFragment host;
	@Override
	public void afterTextChanged(Editable s) {
		host.inputCountText.setText(s.length()+"/"+TtsFragment.maxTextLength);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
}
