/*
 * Cancel handler for the year-month picker: like the full-date cancel handler, a click only
 * finishes activity.activity and leaves no result set.
 */
package com.torbelor.zwy.module.schedule.datepicker.wheelview;

import android.view.View;

class CancelYearMonthListener implements android.view.View.OnClickListener {
	final WheelViewActivity activity;

	CancelYearMonthListener(WheelViewActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.activity.finish();
	}
}
