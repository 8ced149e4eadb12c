/*
 * Click listener that cancels the running sync through the static ActionConstants.syncManager and
 * then dismisses ActionConstants.dialog.
 */
package com.torbelor.zwy.view;

import android.view.View;

/**
 * 自动同步取消同步的监听器
 */

class SyncCancelListener implements View.OnClickListener {
    /**
     * 对外部类的引用
     */
    final ActionConstants owner;

    SyncCancelListener(ActionConstants actionconstants) {
        owner = actionconstants;
    }

    @Override
    public void onClick(View view) {
        // The sync is cancelled before the dialog closes, so the cancel takes effect even if
        // dismissal triggers other work.
        ActionConstants.syncManager.cancelSync();
        ActionConstants.dialog.dismiss();
    }
}
