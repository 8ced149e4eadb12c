/*
 * Handles a pick from a list titled with HOLIDAY_NAMES: the calendar's pages are replaced by the
 * single view createPageView builds for that position, and then the popup closes.
 */
package com.torbelor.zwy.module.schedule.calendar;

import android.view.View;
import android.widget.AdapterView;

class PageSelectListener implements AdapterView.OnItemClickListener {
	final ScheduleCalendarActivity activity;

	PageSelectListener(ScheduleCalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.monthTitle.setText(activity.HOLIDAY_NAMES[position]);
		// Removing all pages first leaves the chosen view as the only child of the calendar.
		activity.calendarTable.removeAllViews();
		View convertView = activity.createPageView(position);
		activity.calendarTable.addView(convertView);
		activity.monthPopup.dismiss();
	}

}
