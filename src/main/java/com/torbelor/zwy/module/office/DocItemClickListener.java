/*
 * Opens the detail screen for a tapped row of the pending document list and marks that document as
 * opened. Its id goes into the activity's read-id list, which drives the adapter, and into
 * pendingList, which StoreListRunnable later saves. The row position and the DocInfo go to the
 * detail screen in the Intent.
 */
package com.torbelor.zwy.module.office;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torbelor.zwy.entity.DocInfo;
import com.torbelor.zwy.utils.AppConfig;

/**
 * 来文项选择监听。
 * 
 * 本类单击列表项时，跳转到 WorkInterrogateDetail 来文详情画面。
 * 
 */
class DocItemClickListener implements AdapterView.OnItemClickListener {

	final WorkInterrogateActivity activity;

	DocItemClickListener(WorkInterrogateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Stops on taps that come before the document list has loaded.
		if (activity.interrogateList == null
				|| position > activity.interrogateList.size()) {
			return;
		}
		DocInfo docInfo = (DocInfo) parent.getItemAtPosition(position);
		String docId = docInfo.getId();
		// The id is added only once, so tapping the same row again neither duplicates it in either
		// list nor triggers another redraw.
		if (!activity.items.contains(docId)
				&& !activity.pendingList.contains(docId)) {
			activity.items.add(docId);
			activity.pendingList.add(docId);
			activity.adapter.notifyDataSetChanged();
		}
		Intent intent = new Intent(activity, WorkInterrogateDetail.class);
		intent.putExtra(AppConfig.positionKey, position);
		intent.putExtra("docInfo", docInfo);
		// Set before the detail screen starts, because SubmitDocTask calls this static callback
		// with the document index after a successful submit.
		WorkInterrogateDetail.sharedCallback = activity.itemListener;
		activity.startActivityForResult(intent, -1);
	}
}
