/*
 * Confirm handler for the year-month picker: it returns the pick type plus the year and month as
 * an OK result, then finishes activity.activity.
 */
package com.torbelor.zwy.module.schedule.datepicker.wheelview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmYearMonthListener implements android.view.View.OnClickListener {

	final WheelViewActivity activity;

	ConfirmYearMonthListener(WheelViewActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Intent resultObj = new Intent();
		resultObj.putExtra("DATEPICK_TYPE", activity.datePickType);
		// Unlike the full-date confirm handler, the raw zero-based wheel indices are sent with no
		// offset, so year item 0 arrives as 0 rather than 1901 and month item 0 arrives as 0
		// rather than 1.
		resultObj.putExtra("DP_DATA_0", activity.yearWheel.getCurrentItem());
		resultObj.putExtra("DP_DATA_1", activity.monthWheel.getCurrentItem());
		activity.setResult(Activity.RESULT_OK, resultObj);
		activity.activity.finish();
	}
}
