/*
 * Connects the sync-complete broadcast to ZwyContactActivity by setting the static needReload flag
 * and then calling loadData. ContactSyncHandler clears the flag again on code 102.
 */
package com.torbelor.zwy.module.zwy_address_book.zwycontact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torbelor.zwy.view.ActionConstants;

/**
 * Reloads the contact activity when the sync-complete ACTION broadcast arrives. Other actions are
 * ignored.
 */
class ContactSyncReceiver extends BroadcastReceiver {

    final ZwyContactActivity activity;

    ContactSyncReceiver(ZwyContactActivity zwycontactactivity) {
        super();
        activity = zwycontactactivity;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ActionConstants.ACTION)) {
            ZwyContactActivity.needReload = true;
            activity.loadData();
        }
    }
}
