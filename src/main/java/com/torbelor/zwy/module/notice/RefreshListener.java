/*
 * Answers the list's pull-to-refresh by starting a new RefreshTask, which reloads page 1 and then
 * ends the list's refresh state.
 */
package com.torbelor.zwy.module.notice;

import com.torbelor.zwy.view.ActionCallback;

class RefreshListener implements ActionCallback {

    RefreshListener(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        (new RefreshTask(this)).execute(new Void[] {
            null, null, null
        });
    }

    final NoticeActivity activity;
}
