/*
 * Applies signature lookup results on the main thread, rewriting the fragment's signature label
 * and signature list according to the message's what value.
 */
package com.torbelor.zwy.module.sms;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

class SmsDataHandler extends Handler {
	final SmsSendFragment fragment;

	SmsDataHandler(SmsSendFragment that) {
		this.fragment = that;
	}

	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		switch (msg.what) {
			// what 1 carries the loaded list in obj, and its last entry becomes the shown
			// signature. A null or empty list is replaced by a one-entry list holding the
			// getEcName() value, and the label is left unchanged.
			case 1:
				fragment.signatureList = (List<String>) msg.obj;
				if (null != fragment.signatureList && 0 != fragment.signatureList.size()) {
					fragment.signatureView
							.setText((CharSequence) fragment.signatureList
									.get(fragment.signatureList.size() - 1));
				} else {
					fragment.signatureList = new ArrayList<String>();
					fragment.signatureList.add(0, fragment.authInfo.getEcName());
				}
				break;
			// what 2 uses the getEcName() value for both the label and a fresh one-entry list.
			case 2:
				fragment.signatureView.setText(fragment.authInfo.getEcName());
				fragment.signatureList = new ArrayList<String>();
				fragment.signatureList.add(0, fragment.authInfo.getEcName());
				break;
			default:
				break;
		}
	}
}
