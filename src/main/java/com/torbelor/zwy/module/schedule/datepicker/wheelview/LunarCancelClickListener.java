/*
 * Dismisses the dialog last stored by LunarDatePickerDialog.show when clicked.
 */
package com.torbelor.zwy.module.schedule.datepicker.wheelview;

import android.view.View;

class LunarCancelClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		LunarDatePickerDialog.dialog.dismiss();
	}
}
