/*
 * Checks the transaction form and, when it passes, starts SubmitTransactionTask. The opinion must
 * be non-blank after trimming; the next-handler field is checked first, and only when dealType is
 * not 1.
 */
package com.torbelor.zwy.module.mailbox;

import android.view.View;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.ToastUtils;

class SubmitTransactionClickListener implements View.OnClickListener {
	final MaiboxTransactionDetail detail;

	SubmitTransactionClickListener(MaiboxTransactionDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		String ideaContent = detail.resultEdit.getText().toString().trim();

		// With dealType 1 (spinner position 0) the next-handler field is hidden, so it is not
		// required.
		if (detail.dealType != 1) {
			if (detail.personEdit.getText().toString().trim().equals("")) {
				ToastUtils.showToast(detail, detail.getString(R.string.next_dealperson_cant_been_null));
				return;
			}
		}

		if ("".equals(ideaContent)) {
			ToastUtils.showToast(detail, detail.getString(R.string.please_input_deal_content));
			return;
		}

		// The task reads the form again itself, so nothing checked here is passed along.
		new SubmitTransactionTask(detail).execute();
	}
}
