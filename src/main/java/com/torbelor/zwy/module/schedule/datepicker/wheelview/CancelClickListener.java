/*
 * Dismisses the dialog last stored by DatePickerDialogHelper.show when clicked.
 */
package com.torbelor.zwy.module.schedule.datepicker.wheelview;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		DatePickerDialogHelper.dialog.dismiss();
	}
}
