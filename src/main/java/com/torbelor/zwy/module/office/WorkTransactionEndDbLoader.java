/*
 * Background step that rebuilds WorkTransactionEndActivity's read-tracking lists. It fills
 * dataList with ids stored under the read-item table and done-document keys and starts pendingList
 * empty. It passes dataList to the adapter as its read ids, then sends message 10 so the handler
 * redraws the list.
 */
package com.torbelor.zwy.module.office;

import com.torbelor.zwy.utils.MessageTypeKeys;
import com.torbelor.zwy.utils.MessageUtils;

import java.util.ArrayList;
import java.util.LinkedList;

class WorkTransactionEndDbLoader implements Runnable {
	final WorkTransactionEndActivity activity;

	WorkTransactionEndDbLoader(final WorkTransactionEndActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.dataList = new ArrayList<>();
		activity.pendingList = new LinkedList<>();
		activity.dataList.addAll(activity.userSession.getHomeNewsByKeys(
					MessageTypeKeys.hasReadItemTable, MessageTypeKeys.doneDocument));

		activity.listAdapter.setReadIds(activity.dataList);

		MessageUtils.sendMessage(activity.handler, 10, null);
	}
}
