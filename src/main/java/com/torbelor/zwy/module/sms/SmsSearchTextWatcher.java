/*
 * Filters the auditor list as the search text changes. Only afterTextChanged acts: trimmed empty
 * text resets the adapter's filter, and any other text is passed to the adapter's Filter.
 */
package com.torbelor.zwy.module.sms;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.torbelor.zwy.utils.LogUtils;

/**
 * 搜索输入框内容改变事件Listener
 *
 */
class SmsSearchTextWatcher implements TextWatcher {
	SmsSearchTextWatcher(final SmsPersonActivity host) {
		this.host = host;
	}
	
	final SmsPersonActivity host;
	@Override
	public void afterTextChanged(Editable s) {
		String str = s.toString().trim();
		LogUtils.logVerbose("QLM","需要搜索的字符串 = " + (TextUtils.isEmpty(str)? "输入框为空":str));
		// Trimming means whitespace-only input, such as "   ", also restores the full list.
		if (TextUtils.isEmpty(str)) {
			host.adapter.resetFilter();
		} else {
			host.adapter.getFilter().filter(str);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
}
