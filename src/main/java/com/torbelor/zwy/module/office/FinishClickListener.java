/*
 * Closes the followed-documents list screen when the bound view is clicked.
 */
package com.torbelor.zwy.module.office;

import android.view.View;

class FinishClickListener implements View.OnClickListener{
	final WorkAttentionListActivity listActivity;
	FinishClickListener(WorkAttentionListActivity activity){
		this.listActivity=activity;
	}
		public void onClick(View arg0) {
			listActivity.finish();
		}
}
