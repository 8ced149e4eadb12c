/*
 * Opens the detail screen for a tapped row of the followed-documents list. It passes the row's
 * DocInfo, its position and a status code, and waits for a result under request code 7.
 */
package com.torbelor.zwy.module.office;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torbelor.zwy.entity.DocInfo;
import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.LogUtils;

class AttentionItemClickListener implements AdapterView.OnItemClickListener {
    final WorkAttentionListActivity listActivity;

    AttentionItemClickListener(WorkAttentionListActivity activity) {
        listActivity = activity;
    }

    public void onItemClick(AdapterView<?> av, View view, int i, long l) {
        if (listActivity.attentionList == null ||
                i > listActivity.attentionList.size()) {

            return;
        }
        DocInfo docInfo = (DocInfo) av.getItemAtPosition(i);
        // When the row or its info type is null, status -1 is sent so the detail screen still
        // opens. The debug log records that case.
        if (docInfo == null || docInfo.getInfoType() == null) {
            Intent intent = new Intent();
            intent.setClass(listActivity, WorkAttentionDetail.class);
            intent.putExtra("status", -1);
            intent.putExtra(AppConfig.positionKey, i);
            intent.putExtra("docInfo", docInfo);
            WorkAttentionDetail.sharedListener = listActivity.itemListener;
            listActivity.startActivityForResult(intent, 7);
            LogUtils.logDebug("wk", "已关注列表 列表单击 跳转时 getInfoType()取status时可能为空");
            return;
        }

        Intent intent = new Intent();

        intent.setClass(listActivity, WorkAttentionDetail.class);

        // The info type is copied into "status" only for 1, 2, 3, 4 and 12; any other value leaves
        // "status" unset. Example: type 12 gives status 12.
        switch (docInfo.getInfoType()) {
            case 1:
                intent.putExtra("status", 1);
                break;
            case 2:
                intent.putExtra("status", 2);
                break;
            case 3:
                intent.putExtra("status", 3);
                break;
            case 4:
                intent.putExtra("status", 4);
                break;
            case 12:
                intent.putExtra("status", 12);
                break;
        }

        intent.putExtra(AppConfig.positionKey, i);

        intent.putExtra("docInfo", docInfo);

        // The list's item listener goes to the detail class through a static field, not through
        // the Intent; both launch paths set it.
        WorkAttentionDetail.sharedListener = listActivity.itemListener;

        // Request code 7 identifies this launch when its result returns to the list activity.
        listActivity.startActivityForResult(intent, 7);

    }
}
