/*
 * Login button on the unit chooser: does nothing before the adapter exists, prompts when the
 * selected code is the string "null", otherwise calls saveEcInfo with the code and position.
 */
package com.torbelor.zwy.module.login;

import android.view.View;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.ToastUtils;

/**
 * 点击登录触发事件
 */
class EcSelectClickListener2 implements View.OnClickListener {
	final ChoseEcActivity owner;

	EcSelectClickListener2(ChoseEcActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		if (owner.ecAdapter != null) {
			if (owner.ecAdapter.getSelectedCode().equals("null")) {
				ToastUtils.showToast(owner,
						owner.getString(R.string.login_select_ec));
			} else {
				owner.saveEcInfo(owner.ecAdapter.getSelectedCode(),
						owner.ecAdapter.getSelectedPosition());
			}
		}
	}
}
