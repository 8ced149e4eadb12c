package com.torbelor.zwy.module.schedule.datepicker.wheelview;

import android.view.View;
import android.widget.TextView;

import com.torbelor.zwy.module.schedule.activity.ScheduleAddActivity;
import com.torbelor.zwy.module.schedule.data.SelectedDate;
import com.torbelor.zwy.module.schedule.datepicker.calendar.LunarDate;

import java.util.Calendar;

/**
 * Writes the chosen date into the static SelectedDate fields and into
 * ScheduleAddActivity.selectedTimeMillis, then closes the shared dialog.
 */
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
		// The indexes are mapped back the same way show() mapped them in: year index plus minYear,
		// month and day plus one.
		SelectedDate.year_selected = years.getCurrentItem()+DatePickerDialogHelper.minYear;
		SelectedDate.month_selected = mouths.getCurrentItem()+1;
		SelectedDate.day_selected = days.getCurrentItem()+1;
		dateText.setText(SelectedDate.year_selected+"年"+
				SelectedDate.month_selected+"月"+
				SelectedDate.day_selected+"日");
		
		// Calendar.set(year, month, day) leaves the time fields untouched. The timestamp therefore
		// keeps the current time of day.
		Calendar dateAndTime = Calendar.getInstance();
		// Calendar months are zero-based, so one is subtracted again.
		dateAndTime.set(SelectedDate.year_selected,
				SelectedDate.month_selected-1,
				SelectedDate.day_selected);
		LunarDate lunarDate = new LunarDate(dateAndTime);
		int lunarYear = lunarDate.getLunarYear();
		int lunarMonth = lunarDate.getLunarMonth();
		int lunarDay = lunarDate.getLunarDay();
		SelectedDate.lunar_year = lunarYear;
		SelectedDate.lunar_month = lunarMonth;
		SelectedDate.lunar_day = lunarDay;
		
		int n_zhongqiyue = LunarDate.getLeapMonth(SelectedDate.lunar_year);
		// Set to 1 only when the converted lunar month equals that year's getLeapMonth result,
		// otherwise 0.
		SelectedDate.runyue_flag = n_zhongqiyue == SelectedDate.lunar_month ? 1 : 0;
		
		// 返回的时间戳
		ScheduleAddActivity.selectedTimeMillis = dateAndTime.getTimeInMillis();
		
		DatePickerDialogHelper.dialog.dismiss();
	}
}
