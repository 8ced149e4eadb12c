/*
 * Copies text chosen elsewhere into the fragment's message box through onPath, replacing whatever
 * it held.
 */
package com.torbelor.zwy.module.sms;

import com.torbelor.zwy.ui.PathCallback;

class ContentTextListener implements PathCallback {
	final SmsSendFragment fragment;

	ContentTextListener(SmsSendFragment that) {
		this.fragment = that;
	}

	@Override
	public void onPath(String str) {
		fragment.contentText.setText(str);
	}
}
