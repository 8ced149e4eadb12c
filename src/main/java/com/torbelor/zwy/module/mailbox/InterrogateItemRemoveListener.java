/*
 * Removes a mail from activity.mails by a one-based index, so index 1 removes mails[0], then
 * pushes the shorter list to the adapter; -1 is ignored.
 */
package com.torbelor.zwy.module.mailbox;

import com.torbelor.zwy.ui.IndexCallback;

class InterrogateItemRemoveListener implements IndexCallback {
	final MailboxInterrogateActivity activity;

	InterrogateItemRemoveListener(MailboxInterrogateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIndex(int index) {
		// 点开列表单元移除事件
		if (index != -1 && index <= activity.mails.size()) {
			activity.mails.remove(index - 1); // 移除缓存中对应的节点
			activity.adapter.setMails(activity.mails);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
