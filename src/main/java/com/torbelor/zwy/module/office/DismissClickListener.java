/*
 * Closes the detail screen's popup window when the view it is attached to is clicked.
 */
package com.torbelor.zwy.module.office;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final WorkInterrogateDetail detail;

	DismissClickListener(WorkInterrogateDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View view) {
		// The popup must already exist, since dismiss is called on the field without a check.
		detail.popupWindow.dismiss();
	}
}
