/*
 * Dispatches row actions by message code for the row index carried in arg1: 1 opens the edit
 * dialog, 0 asks to confirm a delete, and any other code is ignored.
 */
package com.torbelor.zwy.module.office;

import android.os.Handler;
import android.os.Message;

class WordListMessageHandler extends Handler {
    final WordManageListAC activity;

    WordListMessageHandler(WordManageListAC activity1) {
        activity = activity1;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        default:
            break;

        case 1:
            activity.showEditDialog(msg.arg1);
            break;

        case 0:
            int index = msg.arg1;
            activity.confirmDelete(index);
            break;
        }
    }
}
