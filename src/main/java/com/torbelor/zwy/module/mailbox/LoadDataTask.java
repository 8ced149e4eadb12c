/*
 * Runs on the shared thread pool to rebuild the read-id lists. items is filled from database rows
 * stored under the read-table and handled-item keys and handed to the adapter, while readIds
 * starts empty. Message 10 then makes the handler redraw the list on the main thread.
 */
package com.torbelor.zwy.module.mailbox;

import com.torbelor.zwy.utils.MessageTypeKeys;
import com.torbelor.zwy.utils.MessageUtils;

import java.util.ArrayList;
import java.util.LinkedList;

class LoadDataTask implements Runnable {
	final MaiboxTransactionActivity activity;

	LoadDataTask(MaiboxTransactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.items = new ArrayList<String>();
		activity.readIds = new LinkedList<String>();
		activity.items.addAll(activity.dataService.getHomeNewsByKeys(MessageTypeKeys.hasReadItemTable, MessageTypeKeys.handledItem));

		activity.adapter.setReadInfoIds(activity.items);

		// 数据加载完成
		MessageUtils.sendMessage(activity.handler, 10, null);

	}
}
