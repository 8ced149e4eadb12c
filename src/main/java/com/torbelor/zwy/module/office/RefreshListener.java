/*
 * Handles the list's pull-to-refresh by starting a RefreshTask2, which reaches the activity
 * through this listener's activity field.
 */
package com.torbelor.zwy.module.office;

import com.torbelor.zwy.view.ActionCallback;

class RefreshListener implements ActionCallback {
    final WorkTransactionActivity activity;

    @Override
    public void onRefresh() {
        (new RefreshTask2(this)).execute(new Void[]{
                null, null, null
        });
    }

    RefreshListener(WorkTransactionActivity workreceiveactivity) {
        activity = workreceiveactivity;
    }
}
