/*
 * Opens the finished-document detail screen for a tapped row and marks that document as read. The
 * document id goes into dataList, the read-id list that EndListLoader gave to the adapter, and
 * into pendingList. The Intent carries the row position, the DocInfo and a fixed status of 4.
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
 * 本类单击列表项时，跳转到 WorkInterrogateEndDetail 来文详情画面。
 * 
 */
class EndDocItemClickListener implements AdapterView.OnItemClickListener {

    final WorkInterrogateEndActivity activity;

    EndDocItemClickListener(WorkInterrogateEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Here items is the document list and dataList holds read ids. A tap before the documents
        // load returns at once.
        if (activity.items == null
                || position > activity.items.size()) {
            return;
        }
        DocInfo docInfo = (DocInfo) parent.getItemAtPosition(position);
        String docId = docInfo.getId();
        // Guarding both lists stops duplicate ids when the same row is opened more than once; the
        // adapter redraws only when a new id is added.
        if (!activity.dataList.contains(docId)
                && !activity.pendingList.contains(docId)) {
            activity.dataList.add(docId);
            activity.pendingList.add(docId);
            activity.listAdapter.notifyDataSetChanged();
        }
        Intent intent = new Intent(activity, WorkInterrogateEndDetail.class);
        intent.putExtra(AppConfig.positionKey, position);
        intent.putExtra("docInfo", docInfo);
		// The detail screen always receives status 4 from this list, whatever document was tapped.
		intent.putExtra("status", 4);
        activity.startActivityForResult(intent, -1);
    }
}
