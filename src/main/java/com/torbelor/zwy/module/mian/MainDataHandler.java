/*
 * Handles main-thread messages for the tab activity. Message 10 passes its HashMap payload to
 * MainTabActivity.dispatchPushAction, 11 and 12 both show the same could-not-understand toast, and
 * any other code is ignored.
 */
package com.torbelor.zwy.module.mian;

import android.os.Handler;
import android.os.Message;

import com.torbelor.zwy.utils.ToastUtils;

import java.util.HashMap;

class MainDataHandler extends Handler {
	final MainTabActivity activity;

	MainDataHandler(MainTabActivity activity) {
		super();

		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10:
			HashMap<String, String> bundle = (HashMap<String, String>) msg.obj;
			// A null payload for message 10 is skipped rather than dispatched.
			if (bundle != null) {
				MainTabActivity.dispatchPushAction(activity, bundle);
			}
			break;
		case 11:
		case 12:
			ToastUtils.showToast(activity, "对不起,不能理解您所说的话");
			break;
		default:
			break;
		}
	}

}
