/*
 * Handles the reply to an audit action from AuditMsgDetailsActivity. On what 0 it returns result
 * code 30 with the activity's index in an "index" extra and finishes, so the caller can locate the
 * list row; on what 1 it toasts the "resultDec" text.
 */
package com.torbelor.zwy.module.sms;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.torbelor.zwy.utils.ToastUtils;

import java.util.HashMap;

/**
 * 审信返回事件Handler
 *
 */
class AuditResultHandler extends Handler {
    final AuditMsgDetailsActivity activity;

    AuditResultHandler(AuditMsgDetailsActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        // obj is cast before the switch, so every message sent here must carry a HashMap, the
        // success path included.
        HashMap<String, Object> data = (HashMap<String, Object>) msg.obj;
        String exception = (String) data.get("resultDec");
        switch (msg.what) {
            case 0:
                Intent intent = new Intent();
                intent.putExtra("index", activity.index);
                activity.setResult(30, intent);
                activity.finish();
                break;
            case 1:
                // 提示错误信息
                ToastUtils.showToast(activity, exception);
                break;

            default:
                break;
        }
    }
}
