/*
 * Builds one seven-column GridView for each row index from startIndex up to, but not including,
 * endIndex. Each cell string of activity.CALENDAR_ROWS is parsed into a ConversationHandler, and
 * each grid is added as a page of activity.calendarTable. It then titles and shows the page for
 * the current month. It creates and changes views, which Android allows only on the thread that
 * owns them.
 */
package com.torbelor.zwy.module.schedule.calendar;

import android.view.ViewGroup;
import android.widget.GridView;

import com.torbelor.android.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class MonthGridLoader implements Runnable {
	final ScheduleCalendarActivity activity;
	int startIndex, endIndex;

	public MonthGridLoader(ScheduleCalendarActivity activity, int startIndex,
			int endIndex) {
		this.activity = activity;
		this.startIndex = startIndex;
		this.endIndex = endIndex;
	}

	@Override
	public void run() {
		for (int i = startIndex; i < endIndex; i++) {
			List<ConversationHandler> items = new ArrayList<ConversationHandler>();
			// Each row is read with the first row's length, and each cell string must hold at
			// least six comma-separated fields with fields 1 to 4 as integers; otherwise this
			// throws. The constant -1 is passed as the constructor's fourth argument.
			for (int j = 0; j < activity.CALENDAR_ROWS[0].length; j++) {
				String[] subItem = activity.CALENDAR_ROWS[i][j].split(",");
				items.add(new ConversationHandler(subItem[0], Integer
						.valueOf(subItem[1]), Integer.valueOf(subItem[2]), -1,
						Integer.valueOf(subItem[3]), Integer
								.valueOf(subItem[4]), subItem[5]));
			}
			GridView gridTable = new GridView(activity.activity);
			gridTable.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			gridTable.setNumColumns(7);
			gridTable.setVerticalSpacing(activity.resources
					.getDimensionPixelSize(
							R.dimen.scheudle_calendar_verspace));
			gridTable.setSelector(android.R.color.transparent);
			CalendarGridAdapter adapter = new CalendarGridAdapter(
					activity.activity, items);
			gridTable.setAdapter(adapter);
			activity.calendarTable.addView(gridTable);
			activity.calendarTable.invalidate();
		}
		Calendar.getInstance().get(Calendar.YEAR);
		int month = Calendar.getInstance().get(Calendar.MONTH);
		// The page index is taken to be the 0-based Calendar month, so the loaded pages must start
		// with January for the right page and title to show.
		activity.monthTitle.setText(activity.MONTH_TITLES[month]);
		activity.calendarTable.setToScreen(month);
	}
}
