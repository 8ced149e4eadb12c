/*
 * Opens WorkTransactionDetail for a tapped document and records its id as read. dataList is the
 * adapter's read-id list and pendingList collects the ids that TransactionSubmitTask later saves.
 */
package com.torbelor.zwy.module.office;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torbelor.zwy.entity.DocInfo;
import com.torbelor.zwy.utils.AppConfig;

class TransactionItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final WorkTransactionActivity activity;

    public void onItemClick(AdapterView win, View view, int position, long l) {
        if (activity.items == null || position > activity.items.size()) {
            return;
        } else {
            DocInfo docInfo = (DocInfo) win.getItemAtPosition(position);
            String id = docInfo.getId();
            // An id is added to both lists only when neither contains it, so repeated taps never
            // store duplicates. The adapter is redrawn only when something changed.
            if (!activity.dataList.contains(id) && !activity.pendingList.contains(id)) {
                activity.dataList.add(id);
                activity.pendingList.add(id);
                activity.listAdapter.notifyDataSetChanged();
            }
            Intent intent = new Intent(activity, WorkTransactionDetail.class);

            intent.putExtra(AppConfig.positionKey, position);
            intent.putExtra("docInfo", docInfo);

            // The static callback must be set before the detail starts, since the new screen reads
            // it from the class instead of the intent.
            WorkTransactionDetail.sharedCallback = activity.dataCallback;
            // A negative request code makes Android treat this like startActivity, so
            // onActivityResult is not called for this launch.
            activity.startActivityForResult(intent, -1);
            return;
        }
    }

    TransactionItemClickListener(WorkTransactionActivity workreceiveactivity) {
        activity = workreceiveactivity;
    }
}
