/*
 * Handles a tap on the list footer's load-more control. It shows the footer spinner, then either
 * asks NoticeActivity for the next page or hides the footer once all rows are loaded.
 */
package com.torbelor.zwy.module.notice;

import android.view.View;

class LoadMoreListener implements android.view.View.OnClickListener {

    LoadMoreListener(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.uiHandler.sendEmptyMessage(NoticeActivity.SHOW_LOAD_BEGIN);
        // Pages hold 10 rows. With totalCount 25, a tap on page 1 or 2 loads the next page, while
        // on page 3 (30 is not below 25) the footer is hidden.
        if (activity.pageIndex * 10 < activity.totalCount) {
            NoticeActivity current = activity;
            current.pageIndex = current.pageIndex + 1;
            activity.loadNotices();
            // Scrolls to the current last row; the new rows come later, once NetLoadTask's result
            // is handled by UiHandler.
            activity.listView.setSelection(activity.adapter.getCount());
        } else {
            activity.hideFooterCtrl(activity.footerView);
        }
    }

    final NoticeActivity activity;
}
