/*
 * Init callback shared by SpeechInput's recognizer and dialog; it ignores the init code.
 */
package com.torbelor.zwy.speech;

import com.iflytek.cloud.InitListener;

class SpeechInitListener implements InitListener {

	final SpeechInput helper;

	SpeechInitListener(SpeechInput helper) {
		this.helper = helper;
	}

	@Override
	public void onInit(int code) {
	}
}
