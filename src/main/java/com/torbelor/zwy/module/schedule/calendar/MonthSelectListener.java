/*
 * When a month is picked from the popup list, sets the title and jumps the calendar to that page,
 * so list position, MONTH_TITLES index and page index must line up. It then closes the popup.
 */
package com.torbelor.zwy.module.schedule.calendar;

import android.view.View;
import android.widget.AdapterView;

class MonthSelectListener implements AdapterView.OnItemClickListener {
	final ScheduleCalendarActivity activity;

	MonthSelectListener(ScheduleCalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.monthTitle.setText(activity.MONTH_TITLES[position]);
		activity.calendarTable.setToScreen(position);
		activity.monthPopup.dismiss();
	}

}
