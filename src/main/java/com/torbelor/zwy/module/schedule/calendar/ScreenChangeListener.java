/*
 * After the calendar settles on a page, shows that page's month title and hides the previous arrow
 * on the first page and the next arrow on the last. The page count is taken from
 * CALENDAR_ROWS.length.
 */
package com.torbelor.zwy.module.schedule.calendar;

import android.view.View;

class ScreenChangeListener implements OnScreenChangedListener {
	final ScheduleCalendarActivity activity;

	ScreenChangeListener(ScheduleCalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScreenChanged(int screen) {
		// Reads getCurScreen rather than the screen argument. With 12 rows, page 0 hides previous,
		// page 11 hides next, and pages 1 to 10 show both arrows.
		activity.monthTitle
				.setText(activity.MONTH_TITLES[activity.calendarTable
						.getCurScreen()]);
		if (activity.calendarTable.getCurScreen() == 0) {
			activity.prevButton.setVisibility(View.INVISIBLE);
			activity.nextButton.setVisibility(View.VISIBLE);
		} else if (activity.calendarTable.getCurScreen() == activity.CALENDAR_ROWS.length - 1) {
			activity.prevButton.setVisibility(View.VISIBLE);
			activity.nextButton.setVisibility(View.INVISIBLE);
		} else {
			activity.prevButton.setVisibility(View.VISIBLE);
			activity.nextButton.setVisibility(View.VISIBLE);
		}
	}

}
