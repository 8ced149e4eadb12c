/*
 * Listener for SpeechInput's plain recognizer: it shows toasts at the start and end of speech, on
 * errors and on every volume change, and appends each parsed result to the input field with the
 * cursor moved to the end. Other events are ignored.
 */
package com.torbelor.zwy.speech;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.torbelor.zwy.utils.ToastUtils;

class RecognizerCallback implements RecognizerListener {

	final SpeechInput helper;

	RecognizerCallback(SpeechInput helper) {
		this.helper = helper;
	}

	@Override
	public void onBeginOfSpeech() {
		ToastUtils.showToast(helper.context, "开始说话");
	}

	@Override
	public void onEndOfSpeech() {
		ToastUtils.showToast(helper.context, "结束说话");
	}

	@Override
	public void onError(SpeechError error) {
		ToastUtils.showToast(helper.context, error.getPlainDescription(true));
	}

	@Override
	public void onEvent(int eventType, int arg1, int arg2, String msg) {
	}

	@Override
	public void onResult(RecognizerResult result, boolean isLast) {
		String resultText = SpeechResultParser.parseResult(result.getResultString());
		helper.inputField.append(resultText);// 追加到录入框末尾
		helper.inputField.setSelection(helper.inputField.length());// 定位光标到录入框末尾
	}

	@Override
	public void onVolumeChanged(int volume) {
		// Fires repeatedly while the user speaks, so a toast is shown for each volume update.
		ToastUtils.showToast(helper.context, "当前正在说话，音量大小：" + volume);
	}
}
