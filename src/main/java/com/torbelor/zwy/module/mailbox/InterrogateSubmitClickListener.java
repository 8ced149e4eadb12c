/*
 * Checks the audit form before starting AuditSubmitTask. The next-handler field and then the
 * opinion must be non-blank after trimming, and the first empty one shows its toast and stops the
 * submit.
 */
package com.torbelor.zwy.module.mailbox;

import android.view.View;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.ToastUtils;

class InterrogateSubmitClickListener implements View.OnClickListener {
	final MailboxInterrogateDetail detail;

	InterrogateSubmitClickListener(MailboxInterrogateDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		final String ideaContent = detail.resultEdit.getText().toString().trim(); // 处理意见

		if (detail.personEdit.getText().toString().trim().equals("")) {
			ToastUtils.showToast(detail, detail.getString(R.string.next_dealperson_cant_been_null));
			return;
		}

		if ("".equals(ideaContent)) {
			ToastUtils.showToast(detail, detail.getString(R.string.please_input_deal_content));
			return;
		}
		new AuditSubmitTask(detail).execute();
	}
}
