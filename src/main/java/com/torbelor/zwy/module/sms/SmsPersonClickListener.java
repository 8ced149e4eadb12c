/*
 * Handles the confirm button of the auditor picker. It refuses with a toast until a user has been
 * selected, then stores the choice in the shared GlobalApp and closes the activity with result
 * code 30. Source 441 writes app.ecUser and source 442 writes app.pendingUser. Any other source
 * stores nothing but still finishes with 30.
 */
package com.torbelor.zwy.module.sms;

import android.view.View;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.ToastUtils;

/**
 * 选择审核人按钮点击事件Listener
 *
 */
class SmsPersonClickListener implements View.OnClickListener {

	SmsPersonClickListener(final SmsPersonActivity host) {
		this.host = host;
	}
	
	final SmsPersonActivity host;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/**
		 * 确定按钮
		 */
		case R.id.btn_submit:
			if (host.selectedUser == null) {
				ToastUtils.showToast(host, "请选择一个审核人");
			} else {
				if (441 == host.source) {
					LogUtils.logVerbose("QLM","SMSFT选择审核人确定按钮触发");
					// Compares object references, so only a different instance replaces the stored
					// auditor.
					if (host.app.ecUser != host.selectedUser) {		// 选择了不同的审核人
						LogUtils.logVerbose("QLM","SMSFT 这次选择的和上次不同");
						host.app.ecUser = host.selectedUser;
					} else {
						LogUtils.logVerbose("QLM","SMSFT 这次选择的和上次相同");
					}
				} else if (442 == host.source) {
					LogUtils.logVerbose("QLM","TTSFT选择审核人确定按钮触发");
					if (host.app.pendingUser != host.selectedUser) {		// 选择不同的审核人
						LogUtils.logVerbose("QLM","TTSFT 这次选择的和上次不同");
						host.app.pendingUser = host.selectedUser;
					} else {
						LogUtils.logVerbose("QLM","TTSFT 这次选择的和上次相同");
					}
				}
				host.setResult(30);
				host.finish();
			}
			break;
		}
	}
}
