/*
 * On what 10, the code PendingLoadTask sends after reloading read ids, refreshes PendingFragment's
 * adapter so read and unread rows redraw; other codes are ignored.
 */
package com.torbelor.zwy.module.sms;

import android.os.Handler;
import android.os.Message;

/**
 * 测试库刷新Handler
 *
 */
class PendingRefreshHandler extends Handler {
    final PendingFragment fragment;

    PendingRefreshHandler(PendingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                fragment.adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }

    }
}
