/*
 * Applies attention-state messages to the detail screen: each stores the Boolean from msg.obj in
 * attentionFlag and redraws the icon.
 */
package com.torbelor.zwy.module.office;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class AttentionDetailHandler extends Handler {
    final WorkAttentionDetail detail;
    AttentionDetailHandler(WorkAttentionDetail detail) {
        this.detail = detail;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            detail.attentionFlag = (Boolean) msg.obj;
            detail.updateAttentionIcon(detail.attentionFlag);
            break;
        case 1:
            detail.attentionFlag = (Boolean) msg.obj;
            detail.updateAttentionIcon(detail.attentionFlag);
            // Case 1 also sets result code 34 with docIndex under "position", so the list that
            // opened this screen learns which row changed.
            detail.setResult(34, new Intent().putExtra("position", detail.docIndex));
            break;

        }

    }
}
