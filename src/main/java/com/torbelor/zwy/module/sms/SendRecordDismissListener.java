/*
 * Handles dismissal of SendRecordDetailsActivity's dialog by reading that dialog's result field.
 * When the result is 1, dismiss is called on the dialog again; any other value leaves it alone.
 */
package com.torbelor.zwy.module.sms;

import android.content.DialogInterface;

/**
 * 关闭dialog事件
 */
class SendRecordDismissListener implements DialogInterface.OnDismissListener {
    final SendRecordDetailsActivity activity;

    SendRecordDismissListener(SendRecordDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        switch (activity.dialog.result) {
            case 1:
                activity.dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
