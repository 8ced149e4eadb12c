/*
 * Init callback for the recognizer that uploads the contact lexicon; it only logs the init code.
 */
package com.torbelor.zwy.speech;

import android.util.Log;

import com.iflytek.cloud.InitListener;

class LexiconInitListener implements InitListener {

	final SemanticRecognizer owner;

	LexiconInitListener(SemanticRecognizer owner) {
		this.owner = owner;
	}
	@Override
	public void onInit(int code) {
		Log.d("YXD", "讯飞上传联系人SpeechRecognizer init() code = " + code);
	}
}
