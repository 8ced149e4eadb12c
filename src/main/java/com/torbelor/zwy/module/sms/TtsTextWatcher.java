/*
 * Watches the signature field and resizes the allowed content length to match. On each change it
 * recomputes the static TtsFragment.maxTextLength and installs it as a length filter on the
 * content field. It then refreshes the counter to "current/max".
 */
package com.torbelor.zwy.module.sms;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.torbelor.zwy.utils.LogUtils;

class TtsTextWatcher implements TextWatcher {
	
	TtsTextWatcher(final TtsFragment host) {
		this.host = host;
	}
	
	final TtsFragment host;
	@Override
	public void afterTextChanged(Editable s) {
		LogUtils.logVerbose("zp", "签名栏 = " + s.toString());
		// The limit is 198 minus the trimmed signature length; for example, a signature of " ABCD
		// " trims to 4 and gives 194. Because the field is static, the value is shared by every
		// TtsFragment.
		TtsFragment.maxTextLength = 198 - (!TextUtils.isEmpty(s.toString())? s.toString().trim().length():0);
		LogUtils.logVerbose("zp", "MAX_TEXT_COUNT = " + TtsFragment.maxTextLength);
		// The filter array is replaced, not appended to, so any other filters on contentText are
		// dropped.
		host.contentText.setFilters(
				new InputFilter[]{
						new InputFilter.LengthFilter(TtsFragment.maxTextLength)
						});
		int count = 0;
		if (!TextUtils.isEmpty(host.contentText.getText().toString())) {
			count = host.contentText.getText().toString().length();
		}
		host.inputCountText.setText(count+"/"+TtsFragment.maxTextLength);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
}
