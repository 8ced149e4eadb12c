/*
 * Handles results from SpeechInput's dictation dialog: errors are shown as a toast, and each
 * result is parsed by SpeechResultParser, appended to the input field, and the cursor is moved to
 * the end.
 */
package com.torbelor.zwy.speech;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.torbelor.zwy.utils.ToastUtils;

class DialogResultListener implements RecognizerDialogListener {

	final SpeechInput helper;

	DialogResultListener(SpeechInput helper) {
		this.helper = helper;
	}

	@Override
	public void onError(SpeechError error) {
		ToastUtils.showToast(helper.context, error.getPlainDescription(true));
	}

	@Override
	public void onResult(RecognizerResult result, boolean isLast) {
		// isLast is not checked, so every partial result is appended as it arrives.
		String resultText = SpeechResultParser.parseResult(result.getResultString());
		helper.inputField.append(resultText);// 追加到录入框末尾
		helper.inputField.setSelection(helper.inputField.length());// 定位光标到录入框末尾
	}
}
