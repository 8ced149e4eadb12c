/*
 * Rebuilds the read-tracking state: items gets the stored read ids for approved items and becomes
 * the adapter's read set, readIds starts empty for new ids, and handler code 10 redraws the list.
 */
package com.torbelor.zwy.module.mailbox;

import com.torbelor.zwy.utils.MessageTypeKeys;
import com.torbelor.zwy.utils.MessageUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

class InterrogateLoader implements Runnable {
	final MailboxInterrogateActivity activity;

	InterrogateLoader(MailboxInterrogateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.items = new ArrayList<String>();
		activity.readIds = new LinkedList<String>();

		// 查询过的信息id
		activity.items.addAll(activity.dataService.getHomeNewsByKeys(MessageTypeKeys.hasReadItemTable, MessageTypeKeys.approvedItem));

		activity.adapter.setReadInfoIds((List) activity.items);

		MessageUtils.sendMessage(activity.handler, 10, null);
	}
}
