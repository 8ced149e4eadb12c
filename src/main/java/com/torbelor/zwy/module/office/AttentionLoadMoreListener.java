/*
 * Handles the footer's load-more click. It sends 1 to the handler, then either advances to the
 * next page and loads it or hides the footer.
 */
package com.torbelor.zwy.module.office;

import android.view.View;

class AttentionLoadMoreListener implements View.OnClickListener {
    final WorkAttentionListActivity listActivity;

    AttentionLoadMoreListener(WorkAttentionListActivity activity) {
        this.listActivity = activity;
    }

    public void onClick(View view) {

        this.listActivity.handler.sendEmptyMessage(1);

        // Example: with offset 23, page 2 gives 20 < 23, so page 3 is fetched; on page 3, 30 is
        // not below 23, so the footer is hidden.
        if (this.listActivity.page * 10 < this.listActivity.offset) {

            this.listActivity.page += 1;

            this.listActivity.loadData();

            this.listActivity.attentionListView.setSelection(this.listActivity.adapter.getCount());

        } else {

            this.listActivity.hideFooterCtrl(this.listActivity.footerView);

        }
    }
}
