/*
 * Removes a row from the handling list's mails after a detail screen reports a successful submit,
 * then redraws the adapter.
 */
package com.torbelor.zwy.module.mailbox;

import com.torbelor.zwy.ui.IndexCallback;

class RemoveItemCallback implements IndexCallback {
	final MaiboxTransactionActivity activity;
	RemoveItemCallback(MaiboxTransactionActivity detail) {
		this.activity = detail;
	}
	@Override
	public void onIndex(int position) {

		if (position == -1 || position > activity.mails.size()) {// 如果不是合法的位置，则退出方法
			return;
		}
		// The position is treated as one-based: position 3 removes mails.get(2).
		activity.mails.remove(position - 1);
		activity.adapter.setMails(activity.mails);
		activity.adapter.notifyDataSetChanged();
	}
}
