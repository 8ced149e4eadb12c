/*
 * On what 10, the code SendRecordLoadTask sends after reloading read ids, refreshes
 * SendRecordFragment's adapter so read marks redraw; other codes are ignored.
 */
package com.torbelor.zwy.module.sms;

import android.os.Handler;
import android.os.Message;

/**
 * 测试库刷新Handler
 *
 */
class SendRecordRefreshHandler extends Handler {
    final SendRecordFragment fragment;

    SendRecordRefreshHandler(SendRecordFragment fragment) {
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
