/*
 * Applies the attention state posted by an AttentionTask to WorkInterrogateEndDetail. msg.obj must
 * be a Boolean holding the new state.
 */
package com.torbelor.zwy.module.office;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class InterrogateDetailHandler extends Handler {
    final WorkInterrogateEndDetail detail;

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                detail.isAttention = (Boolean) msg.obj;
                detail.setAttentionState(detail.isAttention);
                break;
            // Code 1 also sets result code 0x22 (34) with the document's index under "position",
            // so the list screen that started this detail can find the row.
            case 1:
                detail.isAttention = (Boolean) msg.obj;
                detail.setAttentionState(detail.isAttention);
                detail.setResult(0x22, new Intent().putExtra("position", detail.docIndex));
                break;
            default:
                break;
        }
    }

    InterrogateDetailHandler(WorkInterrogateEndDetail workinterrogateenddetail) {
        detail = workinterrogateenddetail;
    }
}
