/*
 * Checks the detail screen's input before a document is submitted, then starts SubmitDocTask.
 */
package com.torbelor.zwy.module.office;

import android.view.View;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.ToastUtils;

class SubmitClickListener implements View.OnClickListener {
	final WorkInterrogateDetail detail;

	SubmitClickListener(WorkInterrogateDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		// The comment text and spinner position are saved to the detail first, so SubmitDocTask
		// sends the current values.
		detail.statusText = detail.textAreaEdit.getText().toString();
		//重新获取一下handle的值
		detail.docPosition = detail.spinner.getSelectedItemPosition();
		// Any spinner choice other than the first needs a non-blank handler name. Whitespace alone
		// is rejected because of trim.
		if(detail.docPosition!=0&&"".equals(detail.handleEditText.getText().toString().trim())){
			ToastUtils.showToast(detail, detail.getString(R.string.oa_handle_auditperson_notnull));
		}else if ("".equals(detail.textAreaEdit.getText().toString().trim())) {
			ToastUtils.showToast(detail, detail.getString(R.string.content_cant_be_null));
		} else {
			// Starts only after both checks pass; the comment must contain more than whitespace.
			new SubmitDocTask(detail).execute();
		}
	}
}
