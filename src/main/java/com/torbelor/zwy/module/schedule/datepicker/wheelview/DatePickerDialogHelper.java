/*
 * Builds the Gregorian year, month and day wheel dialog from a starting Calendar and returns it
 * without showing it, so the caller must show it. The dialog is kept in a static field that the
 * confirm and cancel listeners dismiss, and minYear is shared with them to turn year indices back
 * into years. Year and month change listeners rebuild the day wheel so its length follows the
 * month and, for February, the leap-year rule.
 */
package com.torbelor.zwy.module.schedule.datepicker.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torbelor.android.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class DatePickerDialogHelper {
	
	/**
	 * Only the latest dialog is held; a second show call replaces the one both button listeners
	 * close.
	 */
	static Dialog dialog;
	
	static int minYear = 1901;
	
	/**
	 * Inclusive bound, giving 149 year items from 1901 to 2049.
	 */
	private static int maxYear = 2049;
	
	public static Dialog show(Context context, 
			final TextView dateText, 
			final Calendar calendar) {
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so January becomes 1 to match the month strings below.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		
        String months_big[] = new String[]{"1", "3", "5", "7", "8", "10", "12" };	// 大月
        String months_little[] = new String[]{"4","6","9","11"};	// 小月
        
        final List<String> list_big = Arrays.asList(months_big);
        final List<String> list_little = Arrays.asList(months_little);
        
		dialog = new Dialog(context, R.style.wheelview_dialog_theme);
		dialog.setCancelable(true);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View alarmDialogView = inflater.inflate(R.layout.wheel_withtitle_layout, null);

		StrArrayWheelView years = (StrArrayWheelView)alarmDialogView.findViewById(R.id.year);
		years.setAdapter(new NumericWheelAdapter(minYear, maxYear));
		years.setCyclic(true);
		// The wheel index is year minus minYear, so 2024 becomes index 123.
		years.setCurrentItem(year - minYear);
		StrArrayWheelView mouths = (StrArrayWheelView)alarmDialogView.findViewById(R.id.month);
		mouths.setAdapter(new NumericWheelAdapter(1, 12));
		mouths.setCyclic(true);
		mouths.setCurrentItem(month - 1);
		StrArrayWheelView days = (StrArrayWheelView)alarmDialogView.findViewById(R.id.day);
		days.setCyclic(true);
		// Months are looked up as strings; a month in neither list is February, where 2000 gets 29
		// days by the divisible-by-400 rule and 1900 would get 28.
		if(list_big.contains(String.valueOf(month))){
			days.setAdapter(new NumericWheelAdapter(1, 31));
		}else if(list_little.contains(String.valueOf(month))){
			days.setAdapter(new NumericWheelAdapter(1, 30));
		}else{
			// 闰年
			if((year % 4 == 0 && year % 100 != 0) || (year % 400) == 0)
				days.setAdapter(new NumericWheelAdapter(1, 29));
			else
				days.setAdapter(new NumericWheelAdapter(1, 28));
		}
		// Day index 0 is day 1.
		days.setCurrentItem(day - 1);
		OnWheelChangedListener wheelListener_year = 
			new YearChangeListener(list_big, mouths, days, list_little);
		OnWheelChangedListener wheelListener_month = 
				new MonthChangeListener(list_big, days, list_little, years);
		/* 添加change事件 */
		years.addChangingListener(wheelListener_year);
		/* 添加change事件 */
		mouths.addChangingListener(wheelListener_month);

		Button  btn_datetime_sure = (Button)alarmDialogView.findViewById(R.id.btn_datetime_sure);
		Button  btn_datetime_cancel = (Button)alarmDialogView.findViewById(R.id.btn_datetime_cancel);
		btn_datetime_sure.setOnClickListener(new ConfirmClickListener(years, mouths, days, dateText));
		btn_datetime_cancel.setOnClickListener(new CancelClickListener());
		dialog.setContentView(alarmDialogView);
		return dialog;
	}
}
