/*
 * Handles the footer's load-more click on WorkTransactionActivity.
 */
package com.torbelor.zwy.module.office;

import android.view.View;

class LoadMoreClickListener2 implements android.view.View.OnClickListener {
    final WorkTransactionActivity activity;

    @Override
    public void onClick(View v) {
        // Code 1 is sent first so the footer's progress bar shows before the load starts.
        activity.handler.sendEmptyMessage(1);
        // Pages hold 10 rows: with 25 in total, page 2 advances to page 3 (20 < 25), and on page 3
        // the footer is hidden (30 >= 25).
        if (activity.pageIndex * 10 < activity.totalCount) {
            activity.pageIndex = activity.pageIndex + 1;
            activity.loadData();
            activity.listView.setSelection(activity.listAdapter.getCount());
        } else {
            activity.hideFooterCtrl(activity.footerView);
        }
    }

    LoadMoreClickListener2(WorkTransactionActivity workreceiveactivity) {
        activity = workreceiveactivity;
    }
}
