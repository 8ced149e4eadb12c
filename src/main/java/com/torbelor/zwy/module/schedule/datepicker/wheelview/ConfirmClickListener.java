/*
 * Turns the three wheel positions into a Gregorian date on confirm, stores it and its lunar form
 * in SelectedDate, shows it on the given text view, saves its timestamp on ScheduleAddActivity and
 * closes the shared dialog.
 */
package com.torbelor.zwy.module.schedule.datepicker.wheelview;

import android.view.View;
import android.widget.TextView;

import com.torbelor.zwy.module.schedule.activity.ScheduleAddActivity;
import com.torbelor.zwy.module.schedule.data.SelectedDate;
import com.torbelor.zwy.module.schedule.datepicker.calendar.LunarDate;

import java.util.Calendar;

class ConfirmClickListener implements View.OnClickListener {
	
	private final StrArrayWheelView years;
	private final StrArrayWheelView mouths;
	private final StrArrayWheelView days;
	private final TextView dateText;

	ConfirmClickListener(StrArrayWheelView years2, StrArrayWheelView mouths2,
			StrArrayWheelView days2, TextView dateText) {
		years = years2;
		mouths = mouths2;
		days = days2;
		this.dateText = dateText;
	}

	@Override
	public void onClick(View v) {
		// Indices start at 0 and year index 0 is minYear, so indices 123, 1, 0 give 2024, 2, 1.
		SelectedDate.year = years.getCurrentItem()+DatePickerDialogHelper.minYear;
		SelectedDate.month = mouths.getCurrentItem()+1;
		SelectedDate.day = days.getCurrentItem()+1;
		dateText.setText(SelectedDate.year+"年"+
				SelectedDate.month+"月"+
				SelectedDate.day+"日");
		
		Calendar dateAndTime = Calendar.getInstance();
		// Calendar months count from 0, hence the minus 1; the time of day from getInstance is
		// left in place, so the timestamp keeps the moment of the click.
		dateAndTime.set(SelectedDate.year,
				SelectedDate.month-1,
				SelectedDate.day);
		LunarDate lunarDate = new LunarDate(dateAndTime);
		int lunarYear = lunarDate.getLunarYear();
		int lunarMonth = lunarDate.getLunarMonth();
		int lunarDay = lunarDate.getLunarDay();
		SelectedDate.lunarYear = lunarYear;
		SelectedDate.lunarMonth = lunarMonth;
		SelectedDate.lunarDay = lunarDay;
		
		// Set to 1 only when the converted date lies in that year's leap month, otherwise 0.
		SelectedDate.leap = lunarDate.isLeap() ? 1 : 0;
		
		// 返回的时间戳
		ScheduleAddActivity.selectedTimeMillis = dateAndTime.getTimeInMillis();
		
		DatePickerDialogHelper.dialog.dismiss();
	}
}
