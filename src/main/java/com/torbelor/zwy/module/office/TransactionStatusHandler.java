/*
 * Applies an attention result to WorkTransactionDetail: msg.obj must be a Boolean holding the new
 * flag, which is stored and shown on the icon.
 */
package com.torbelor.zwy.module.office;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class TransactionStatusHandler extends Handler {
    final WorkTransactionDetail detail;

    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;

            case 0:
                detail.attentionFlag = (Boolean) msg.obj;
                detail.updateAttentionIcon(detail.attentionFlag);
                break;

            // Code 1 additionally sets result 0x22 (34) with the document index under "position"
            // so the calling list can update that row.
            case 1:
                detail.attentionFlag = (Boolean) msg.obj;
                detail.updateAttentionIcon(detail.attentionFlag);
                detail.setResult(0x22, (new Intent()).putExtra("position", detail.docIndex));
                break;
        }
    }

    TransactionStatusHandler(WorkTransactionDetail workreceivedetail) {
        detail = workreceivedetail;
    }
}
