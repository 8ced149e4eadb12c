/*
 * Starts an AttentionTask for WorkTransactionDetail's current document. The task is given the
 * detail's attentionFlag, attentionButton and submitHandler, so the result comes back through that
 * handler.
 */
package com.torbelor.zwy.module.office;

import android.view.View;

import com.torbelor.zwy.module.office.docs.AttentionTask;
import com.torbelor.zwy.module.office.docs.DocumentViewer;

class ExecuteClickListener implements android.view.View.OnClickListener {
    final WorkTransactionDetail detail;

    public void onClick(View v) {
        // Both branches build the same task, so a click always starts exactly one AttentionTask
        // with the flag's current value.
        if (detail.attentionFlag) {
            (new AttentionTask(new DocumentViewer(), detail, detail.app, detail.docId,
                    detail.attentionFlag, detail.attentionButton, detail.submitHandler)).execute(new Void[0]);
        } else if (!detail.attentionFlag)
            (new AttentionTask(new DocumentViewer(), detail, detail.app, detail.docId,
                    detail.attentionFlag, detail.attentionButton, detail.submitHandler)).execute(new Void[0]);
    }

    ExecuteClickListener(WorkTransactionDetail workreceivedetail) {
        detail = workreceivedetail;
    }
}
