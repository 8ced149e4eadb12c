/*
 * One click handler shared by the previous, next and month buttons, told apart by view id.
 */
package com.torbelor.zwy.module.schedule.calendar;

import android.view.View;

import com.torbelor.android.R;

class NavigationClickListener implements View.OnClickListener {

	final ScheduleCalendarActivity activity;

	NavigationClickListener(ScheduleCalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.schedule_arrow_pre:
			// The arrows step one page from the current one; ScreenChangeListener hides the arrow
			// on the first and last page.
			activity.calendarTable.snapToScreen(activity.calendarTable.getCurScreen() - 1);
			break;

		case R.id.schedule_arrow_next:
			activity.calendarTable.snapToScreen(activity.calendarTable.getCurScreen() + 1);
			break;

		case R.id.month_lv_btn:
			activity.showMonthPopup();
			break;

		}

	}

}
