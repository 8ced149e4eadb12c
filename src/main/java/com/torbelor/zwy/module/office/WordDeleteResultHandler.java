/*
 * Receives the delete task's result for the list row at the position captured when this handler
 * was created.
 */
package com.torbelor.zwy.module.office;

import android.os.Handler;
import android.os.Message;

import com.torbelor.zwy.utils.ToastUtils;

import java.util.HashMap;

class WordDeleteResultHandler extends Handler {
    final WordManageListAC activity;
    private int position;

    public WordDeleteResultHandler(WordManageListAC activity1, int pos) {
        activity = activity1;
        position = pos;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        super.handleMessage(msg);
        HashMap<String, String> resultMap = (HashMap) msg.obj;
        String resultDec = resultMap.get("resultDec");
        // Only code 0 removes that position from wordList and refreshes the adapter; every code,
        // including the 1 sent for a null result, toasts the "resultDec" text.
        switch (msg.what) {
        default:
            ToastUtils.showToast(activity, resultDec);
            break;

        case 1:
            ToastUtils.showToast(activity, resultDec);
            break;

        case 0:
            activity.wordList.remove(position);
            activity.adapter.notifyDataSetChanged();
            ToastUtils.showToast(activity, resultDec);
            break;
        }
    }

}
