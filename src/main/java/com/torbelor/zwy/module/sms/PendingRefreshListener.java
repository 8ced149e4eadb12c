/*
 * Starts a pull-to-refresh by setting pullRefreshing before requesting page 1, so
 * PendingListHandler replaces the list rather than appending.
 */
package com.torbelor.zwy.module.sms;

import com.torbelor.zwy.view.ActionCallback;

/**
 * 下拉刷新触发event
 *
 */
class PendingRefreshListener implements ActionCallback {
    final PendingFragment fragment;

    PendingRefreshListener(PendingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.pullRefreshing = true;
        fragment.loadPage(1);
    }
}
