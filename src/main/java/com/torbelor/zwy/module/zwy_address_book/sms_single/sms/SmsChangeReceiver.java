/*
 * Starts a new conversation-list load in ThreadListActivity whenever this receiver gets a
 * broadcast, using the activity's loading flag so that a broadcast arriving during a load starts
 * nothing new.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_single.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SmsChangeReceiver extends BroadcastReceiver {
    final ThreadListActivity activity;

    SmsChangeReceiver(ThreadListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(!activity.loading) {
            activity.loading = true;
            activity.startLoading();
        }
    }
}
