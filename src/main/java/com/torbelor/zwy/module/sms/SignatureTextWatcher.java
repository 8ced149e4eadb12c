/*
 * Keeps the message body's length limit in step with the signature. After each signature edit, it
 * sets the fragment's maxLength to defaultLimit minus the trimmed signature length. It then
 * applies a new length filter to the content field and refreshes the "count/max" label.
 */
package com.torbelor.zwy.module.sms;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.torbelor.zwy.utils.LogUtils;

class SignatureTextWatcher implements TextWatcher {

	final SmsFragment owner;
	SignatureTextWatcher(SmsFragment owner){
		this.owner = owner;
	}
	@Override
	public void afterTextChanged(Editable s) {
		LogUtils.logVerbose("SmsDebug", "签名栏 = "+s.toString());
		int sigTextLenth = 0;
		if(!TextUtils.isEmpty(s.toString())){
			sigTextLenth = s.toString().trim().length();
		}
		// Example: if defaultLimit were 70 and the signature were " Office " (6 characters after
		// trimming), maxLength becomes 64 and the label reads something like "12/64".
		owner.maxLength = (owner.defaultLimit - sigTextLenth);
		LogUtils.logVerbose("SmsDebug", "MAX_TEXT_COUNT = "+owner.maxLength);
		// A LengthFilter only limits new input. Text already longer than the new maximum stays, so
		// the label can show a count above the maximum.
		owner.contentText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(owner.maxLength) });
		int length = 0;
		if(!TextUtils.isEmpty(owner.contentText.getText().toString())){
			length = owner.contentText.getText().toString().length();
		}
		owner.inputCountText.setText(length+"/"+owner.maxLength);
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		
	}

}
