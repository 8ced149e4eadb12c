/*
 * Handles pull-to-refresh on the followed-documents list by starting a new AttentionRefreshTask on
 * each callback, which reloads page 1.
 */
package com.torbelor.zwy.module.office;

import com.torbelor.zwy.view.ActionCallback;

class AttentionRefreshListener implements ActionCallback {
    final WorkAttentionListActivity listActivity;

    AttentionRefreshListener(WorkAttentionListActivity activity) {
        listActivity = activity;
    }

    @Override
    public void onRefresh() {
        new AttentionRefreshTask(AttentionRefreshListener.this).execute(null, null, null);
    }
}
