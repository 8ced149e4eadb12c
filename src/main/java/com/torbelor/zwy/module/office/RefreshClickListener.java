/*
 * Opens the detail screen's popup, anchored on its popup layout, when the view is clicked.
 */
package com.torbelor.zwy.module.office;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

	final WorkInterrogateDetail detail;

	RefreshClickListener(WorkInterrogateDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View view) {
		// showPopup is given popupLayout, so that view must be set before a click arrives.
		detail.showPopup(detail.popupLayout);
	}
}
