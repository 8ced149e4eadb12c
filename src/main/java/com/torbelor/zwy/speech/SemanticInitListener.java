/*
 * Enables SemanticRecognizer's trigger view when the dialog's engine starts with code 0, and
 * disables it and shows a toast for any other code, so the view is usable only when semantic
 * recognition initialised.
 */
package com.torbelor.zwy.speech;

import com.iflytek.cloud.InitListener;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.ToastUtils;

class SemanticInitListener implements InitListener {

	final SemanticRecognizer owner;

	SemanticInitListener(SemanticRecognizer owner) {
		this.owner = owner;
	}
	
	@Override
	public void onInit(int code) {
		LogUtils.logVerbose("YXD", "SpeechRecognizer init() code = " + code);
		if (code == 0) {
			owner.view.setEnabled(true);
		} else {
			owner.view.setEnabled(false);
			ToastUtils.showToast(owner.activity, "语义理解无法使用，" +
					"请联系管理人员");
		}
	}
}
