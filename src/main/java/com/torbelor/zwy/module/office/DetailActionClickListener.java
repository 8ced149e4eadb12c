/*
 * Starts an AttentionTask from the detail screen with the document id, the current attentionFlag,
 * the attention button and the detail's handler.
 */
package com.torbelor.zwy.module.office;

import android.view.View;

import com.torbelor.zwy.module.office.docs.AttentionTask;
import com.torbelor.zwy.module.office.docs.DocumentViewer;

class DetailActionClickListener implements View.OnClickListener {
	final WorkAttentionDetail detail;
	DetailActionClickListener(WorkAttentionDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View view) {
		// Both branches build an identical task; the current flag is passed in either way.
		if (detail.attentionFlag) {
			new AttentionTask(new DocumentViewer(), detail, detail.app, detail.docId,
					detail.attentionFlag,detail.attentionButton,detail.handler).execute();
		} else if(!detail.attentionFlag) {
			new AttentionTask(new DocumentViewer(), detail, detail.app, detail.docId,
					detail.attentionFlag,detail.attentionButton,detail.handler).execute();
		}
		
	}

}
