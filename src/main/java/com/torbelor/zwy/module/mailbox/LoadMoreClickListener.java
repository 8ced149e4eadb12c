package com.torbelor.zwy.module.mailbox;

import android.view.View;

/**
 * 查看更多的监听
 */
class LoadMoreClickListener implements android.view.View.OnClickListener {
    final MailboxInterrogateActivity activity;

    LoadMoreClickListener(MailboxInterrogateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handler.sendEmptyMessage(1);

        // totalCount holds the total row count. With 25 rows, page 2 gives 20 < 25 and loads page 3.
        // Page 3 gives 30 >= 25 and hides the footer.
        if (activity.pageIndex * 10 < activity.totalCount) {
            activity.pageIndex++; // 当前页数+1

            activity.fetchPage();

            activity.listView.setSelection(activity.adapter.getCount());
        } else {
            activity.hideFooterCtrl(activity.footerView);
        }
    }
}
