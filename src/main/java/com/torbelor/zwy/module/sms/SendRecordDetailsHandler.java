/*
 * Applies the reply to the receiver-list request to SendRecordDetailsActivity. The obj must be a
 * HashMap holding an error text under "resultDec" and a list of MsgPublicDto under "data". On what
 * 0 the progress bar gives way to the receiver scroll view and the first record's receivename is
 * shown; on what 1 the error text is toasted.
 */
package com.torbelor.zwy.module.sms;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torbelor.zwy.entity.MsgPublicDto;
import com.torbelor.zwy.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 获取短信接收人列表事件Handler
 *
 */
class SendRecordDetailsHandler extends Handler {
    final SendRecordDetailsActivity activity;


    SendRecordDetailsHandler(SendRecordDetailsActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        // Cleared first, for every what value, so the activity sees no detail task outstanding
        // once any reply arrives.
        activity.detailTask = null;
        HashMap<String, Object> data = (HashMap<String, Object>) msg.obj;
        String exception = (String) data.get("resultDec");
        switch (msg.what) {
            case 0:
                activity.progressBar.setVisibility(View.GONE);
                activity.receiverScroll.setVisibility(View.VISIBLE);
                List<MsgPublicDto> tempList = (List<MsgPublicDto>) data.get("data");
                if (tempList != null && !tempList.isEmpty()) {
                    activity.statusText = tempList.get(0).receivename;
                    // lengthFlag is stored in position; SendRecordScrollTouchListener shows the
                    // dialog at the bottom of the scroll only when it equals 1.
                    activity.position = tempList.get(0).lengthFlag;
                    // 设置状态
                    activity.receiverText.setText(activity.statusText);
                }
                break;
            case 1:
                ToastUtils.showToast(activity, exception);
                break;

            default:
                break;
        }

    }

}
