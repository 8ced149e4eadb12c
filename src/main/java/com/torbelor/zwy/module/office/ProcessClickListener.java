/*
 * Starts an AttentionTask for the current document when the attention button is clicked.
 */
package com.torbelor.zwy.module.office;

import android.view.View;

import com.torbelor.zwy.module.office.docs.AttentionTask;
import com.torbelor.zwy.module.office.docs.DocumentViewer;

class ProcessClickListener implements View.OnClickListener {
	final WorkInterrogateDetail detail;
	ProcessClickListener(WorkInterrogateDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View view) {
			// Either flag value starts the same task with the current attentionFlag, docId, button
			// and loadHandler, so the flag itself is what tells the two cases apart.
			if (detail.attentionFlag) {
				new AttentionTask(new DocumentViewer(),detail,detail.app, detail.docId, detail.attentionFlag, detail.attentionButton, detail.loadHandler).execute();
			}
			else if (!detail.attentionFlag) {				
				new AttentionTask(new DocumentViewer(),detail,detail.app, detail.docId, detail.attentionFlag, detail.attentionButton, detail.loadHandler).execute();
			}
		}	
}
