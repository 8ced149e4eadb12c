/*
 * Click listener that opens the activity's holiday popup for whichever view it is attached to.
 */
package com.torbelor.zwy.module.schedule.calendar;

import android.view.View;

class CalendarButtonListener implements View.OnClickListener {

	final ScheduleCalendarActivity activity;

	CalendarButtonListener(ScheduleCalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showHolidayPopup();
	}

}
