/*
 * Starts an AttentionTask for WorkInterrogateEndDetail's document. It passes isAttention,
 * attentionButton and refreshHandler so the outcome is posted back to that handler.
 */
package com.torbelor.zwy.module.office;

import android.view.View;

import com.torbelor.zwy.module.office.docs.AttentionTask;
import com.torbelor.zwy.module.office.docs.DocumentViewer;

class ExecuteCommitClickListener implements android.view.View.OnClickListener {
    final WorkInterrogateEndDetail detail;

    public void onClick(View v) {
        // Both branches construct an identical task, so every click runs one AttentionTask with
        // whatever isAttention holds at that moment.
        if (detail.isAttention) {
            (new AttentionTask(
                    new DocumentViewer(), detail, detail.app, detail.docId, detail.isAttention, detail.attentionButton,
                    detail.refreshHandler)).execute(new Void[0]);
        } else if (!detail.isAttention)
            (new AttentionTask(new DocumentViewer(), detail, detail.app, detail.docId, detail.isAttention,
                    detail.attentionButton, detail.refreshHandler)).execute(new Void[0]);
    }

    ExecuteCommitClickListener(WorkInterrogateEndDetail workinterrogateenddetail) {
        detail = workinterrogateenddetail;
    }
}
