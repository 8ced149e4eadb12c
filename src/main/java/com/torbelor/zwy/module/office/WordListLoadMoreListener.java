/*
 * Footer click handler that loads the next page of words while more remain and hides the footer
 * once all are shown.
 */
package com.torbelor.zwy.module.office;

import android.view.View;

class WordListLoadMoreListener implements View.OnClickListener {
    final WordManageListAC activity;

    WordListLoadMoreListener(WordManageListAC activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View v) {
        activity.handler.sendEmptyMessage(1);
        // Ten words per page: load the next page while more remain
        if ((activity.page * 10) < activity.offset) {
            activity.page++;
            activity.loadData();
            // Scrolls to the row count as it stands before the new page arrives.
            activity.wordListView.setSelection(activity.adapter.getCount());
        } else
            activity.hideFooterCtrl(activity.footerView);
    }

}
