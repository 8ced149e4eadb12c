/*
 * Builds the lunar year, month and day wheel dialog from a starting Calendar and returns it
 * without showing it. Its static fields are the shared state: the three change listeners write the
 * selected year, month, day and leap flag as wheels move, and the confirm listener reads them and
 * dismisses the stored dialog. The fields are seeded from the starting date first, so confirming
 * without touching any wheel still yields that date.
 */
package com.torbelor.zwy.module.schedule.datepicker.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.module.schedule.datepicker.calendar.LunarDate;

import java.util.Calendar;

public class LunarDatePickerDialog {

	static Dialog dialog;
	/**
	 * The year and month listeners use it to rebuild the month and day lists, so it must be set
	 * before any wheel moves.
	 */
	static LunarDate lunarDate;
	static int selectedYear;
	static int selectedMonth;
	static int selectedDay;
	/** 1 when the month wheel stands on the year's leap month */
	static int selectedLeap;

	/**
	 * Year wheel index 0 is this year; the year listener adds it back to each new index.
	 */
	static int minYear = 1901;

	public static Dialog show(Context context, final TextView lunarText, final Calendar calendar) {

		lunarDate = new LunarDate(calendar);
		int year = lunarDate.getLunarYear();
		int month = lunarDate.getLunarMonth();
		int day = lunarDate.getLunarDay();
		selectedYear = year;
		selectedMonth = month;
		selectedDay = day;
		selectedLeap = lunarDate.isLeap() ? 1 : 0;

		dialog = new Dialog(context, R.style.wheelview_dialog_theme);
		dialog.setCancelable(true);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View alarmDialogView = inflater.inflate(
				R.layout.wheel_withtitle_layout, null);

		StrArrayWheelView years = (StrArrayWheelView) alarmDialogView.findViewById(R.id.year);
		ListWheelAdapter yearsAdapter = new ListWheelAdapter(lunarDate.getYearList());
		years.setAdapter(yearsAdapter);
		years.setCyclic(true);		// 是否可循环滑动
		// The index is year minus minYear, e.g. lunar year 2024 at 123.
		years.setCurrentItem(year - minYear);
		years.invalidate();

		// Zero means the year has no leap month; otherwise the month list holds one extra entry
		// right after that month, as the index mapping below shows.
		int zhongqi = LunarDate.getLeapMonth(year);// 获取该年闰月所在的月份
		int month_for_adapter = 0;
		// The month index is shifted by one after zhongqi. For zhongqi 4: month 3 goes to index 2,
		// month 4 goes to 3 with leap 0 and to 4 with leap 1, and month 6 goes to 6.
		// selectedLeap comes from the given date, the flag that confirm reads.
		if (zhongqi == 0) {
			month_for_adapter = month - 1;
		} else if (month >= zhongqi) {
			if (month == zhongqi && selectedLeap == 0) {
				month_for_adapter = month - 1;
			} else {
				month_for_adapter = month;
			}
		} else {
			month_for_adapter = month - 1;
		}
		StrArrayWheelView months = (StrArrayWheelView) alarmDialogView.findViewById(R.id.month);
		months.setAdapter(new ListWheelAdapter(lunarDate.getMonthList(year)));
		months.setCyclic(true);
		months.setCurrentItem(month_for_adapter);

		StrArrayWheelView days = (StrArrayWheelView) alarmDialogView.findViewById(R.id.day);
		days.setCyclic(true);
		// The day list follows the starting lunar year and month, and day index 0 is day 1.
		days.setAdapter(new ListWheelAdapter(lunarDate.getDayList(year, month)));
		days.setCurrentItem(day - 1);

		LunarYearChangeListener wheelListener_year = 
				new LunarYearChangeListener(months, days);

		LunarMonthChangeListener wheelListener_month = 
				new LunarMonthChangeListener(days);

		LunarDayChangeListener wheelListener_day = new LunarDayChangeListener();

		// 添加change事件
		years.addChangingListener(wheelListener_year);
		months.addChangingListener(wheelListener_month);
		days.addChangingListener(wheelListener_day);

		Button btn_datetime_sure = (Button) alarmDialogView.findViewById(R.id.btn_datetime_sure);
		Button btn_datetime_cancel = (Button) alarmDialogView.findViewById(R.id.btn_datetime_cancel);
		btn_datetime_sure.setOnClickListener(new LunarConfirmClickListener(lunarText));
		btn_datetime_cancel.setOnClickListener(new LunarCancelClickListener());
		dialog.setContentView(alarmDialogView);
		return dialog;
	}
}
