/*
 * Handles the interrogate list's load-more click. Message 1 starts the footer spinner, then the
 * next page loads if page * 10 is below offset; otherwise the footer is hidden.
 */
package com.torbelor.zwy.module.office;

import android.view.View;

class InterrogateLoadMoreListener implements View.OnClickListener {
    final WorkInterrogateActivity interrogateActivity;

    InterrogateLoadMoreListener(WorkInterrogateActivity activity) {
        this.interrogateActivity = activity;
    }

    public void onClick(View view) {

        this.interrogateActivity.handler.sendEmptyMessage(1);

        if (this.interrogateActivity.page * 10 < this.interrogateActivity.offset) {

            this.interrogateActivity.page += 1;

            this.interrogateActivity.loadData();

            // The selection uses the adapter count at click time, which is the end of the rows
            // shown so far.
            this.interrogateActivity.interrogateListView.setSelection(this.interrogateActivity.adapter.getCount());

        } else {

            this.interrogateActivity.hideFooterCtrl(this.interrogateActivity.footerView);

        }
    }
}
