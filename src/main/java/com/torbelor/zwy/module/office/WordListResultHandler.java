/*
 * Handles a result message shaped like those the frequent-word tasks send: each code toasts the
 * "resultDec" text, and code 0 also reloads the list.
 */
package com.torbelor.zwy.module.office;

import android.os.Handler;
import android.os.Message;

import com.torbelor.zwy.utils.ToastUtils;

import java.util.HashMap;

class WordListResultHandler extends Handler {
    final WordManageListAC activity;

    WordListResultHandler(WordManageListAC activity1) {
        activity = activity1;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        super.handleMessage(msg);
        // msg.obj must be a map with a "resultDec" entry; a message without one fails here.
        HashMap<String, String> resultMap = (HashMap) msg.obj;
        String resultDec = resultMap.get("resultDec");
        switch (msg.what) {
        default:
            ToastUtils.showToast(activity, resultDec);
            break;

        case 1:
            ToastUtils.showToast(activity, resultDec);
            break;

        case 0:
            activity.adapter.notifyDataSetChanged();
            // Resetting page before loadData makes the reload start again from the first page.
            activity.page = 1;
            ToastUtils.showToast(activity, resultDec);
            activity.loadData();
            break;
        }
    }
}
