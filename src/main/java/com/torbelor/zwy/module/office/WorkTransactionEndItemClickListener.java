/*
 * Item-click handler for WorkTransactionEndActivity's document list. It marks the tapped document
 * as read and opens its end detail screen, passing the position, the DocInfo and status 2.
 */
package com.torbelor.zwy.module.office;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torbelor.zwy.entity.DocInfo;
import com.torbelor.zwy.utils.AppConfig;

class WorkTransactionEndItemClickListener implements AdapterView.OnItemClickListener {
	final WorkTransactionEndActivity activity;

	WorkTransactionEndItemClickListener(
			final WorkTransactionEndActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clicks are ignored until items exists. The DocInfo itself comes from the parent adapter
		// view.
		if (activity.items != null && position <= activity.items.size()) {
			DocInfo docInfo = (DocInfo) parent.getItemAtPosition(position);
			String docId = docInfo.getId();

			// The first tap on a document adds its id to dataList, which the adapter uses as read
			// ids, and to pendingList, which WorkTransactionEndReadSaver stores. Repeat taps add
			// nothing.
			if (!activity.dataList.contains(docId)
					&& !activity.pendingList.contains(docId)) {
				activity.dataList.add(docId);
				activity.pendingList.add(docId);

				activity.listAdapter.notifyDataSetChanged();
			}

			Intent intent = new Intent(activity,
					WorkInterrogateEndDetail.class);

			intent.putExtra(AppConfig.positionKey, position);
			intent.putExtra("docInfo", docInfo);
			intent.putExtra("status", 2);

			// A negative request code such as -1 means Android delivers no result back to this
			// activity.
			activity.startActivityForResult(intent, -1);
		}
	}
}
