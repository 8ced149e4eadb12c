/*
 * Handles clicks on the request-password screen. On submit, the trimmed mobile number must be at
 * least 11 characters and the typed code must equal the code shown on screen. After either failure
 * the shown code is refreshed. Only when both checks pass does VerifyCodeRunnable start on the
 * shared thread pool. Tapping the shown code just refreshes it.
 */
package com.torbelor.zwy.module.login;

import android.view.View;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.utils.ToastUtils;

class RequestPasswordClickListener implements View.OnClickListener {
	final RequestPasswordActivity owner;

	RequestPasswordClickListener(RequestPasswordActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击提交
		case R.id.requestver_submit:
			String mobileCode = owner.mobileEdit.getText().toString().trim();
			String code = owner.codeEdit.getText().toString().trim();
			// Only the length is checked, so any entry of 11 or more characters passes.
			if (mobileCode.length() < 11) {
				ToastUtils.showToast(owner,
						owner.getString(R.string.login_valid_mobile));
				owner.refreshRandomCode(null, owner.codeEdit, owner.codeView);
				return;
			}
			if (!code.equals(owner.codeView.getText().toString().trim())) {
				ToastUtils.showToast(owner,
						owner.getString(R.string.login_requestverifycode_code_error));
				owner.refreshRandomCode(null, owner.codeEdit, owner.codeView);
				return;
			}
			ThreadPoolManager.getInstance().executor.execute(
					new VerifyCodeRunnable(this, mobileCode));
			break;
		case R.id.requestver_verification_code:
			owner.refreshRandomCode(null, owner.codeEdit, owner.codeView);
			break;
		}
	}
}
