/*
 * Opens the process list screen for the document in the detail view, passing the current
 * document's id as the "docId" extra.
 */
package com.torbelor.zwy.module.office;

import android.content.Intent;
import android.view.View;

class ProcessListClickListener implements View.OnClickListener {
	final WorkAttentionDetail detail;
	ProcessListClickListener(WorkAttentionDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		String docId=detail.currentDoc.getId();
		Intent intent=new Intent(detail, WorkProcessListActivity.class);
		intent.putExtra("docId",docId);
		detail.startActivity(intent);
	}
}
