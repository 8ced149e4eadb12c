/*
 * On confirm, converts the lunar date and leap flag gathered by the wheel listeners into a solar
 * date, stores both forms in SelectedDate, shows the lunar date as text and closes the shared
 * dialog.
 */
package com.torbelor.zwy.module.schedule.datepicker.wheelview;

import android.view.View;
import android.widget.TextView;

import com.torbelor.zwy.module.schedule.data.SelectedDate;
import com.torbelor.zwy.module.schedule.datepicker.calendar.LunarDate;

class LunarConfirmClickListener implements View.OnClickListener {
	
	private final TextView lunarText;

	LunarConfirmClickListener(TextView lunarText) {
		this.lunarText = lunarText;
	}

	@Override
	public void onClick(View v) {
		// Set to 1 when the selected month is the year's leap month.
		SelectedDate.leap = (LunarDate.getLeapMonth(LunarDatePickerDialog.selectedYear)==LunarDatePickerDialog.selectedMonth && LunarDatePickerDialog.selectedLeap == 1)?1:0; // 闰月提示
		// The result is read as year, month, day; the leap flag tells the conversion whether the
		// month is the leap month of that number.
		int[] solar = LunarDate.lunarToSolar(LunarDatePickerDialog.selectedYear, LunarDatePickerDialog.selectedMonth, LunarDatePickerDialog.selectedDay, SelectedDate.leap);
		// 返回给当前阳历选择控件
		SelectedDate.year = solar[0];
		SelectedDate.month = solar[1];
		SelectedDate.day = solar[2];
		// 用于重新换算当前的日历控件
		SelectedDate.lunarYear = LunarDatePickerDialog.selectedYear;
		SelectedDate.lunarMonth = LunarDatePickerDialog.selectedMonth;
		SelectedDate.lunarDay = LunarDatePickerDialog.selectedDay;
		// 农历不低于1901年的时候
		if (LunarDatePickerDialog.selectedYear >= 1901 && LunarDatePickerDialog.selectedMonth >= 1 && LunarDatePickerDialog.selectedDay >= 1) {
			this.lunarText.setText(
					LunarDate.yearNames[LunarDatePickerDialog.selectedYear - 1901] +"年"+
					(SelectedDate.leap==1?"润":"") +
					LunarDate.monthNames[LunarDatePickerDialog.selectedMonth - 1] + "月" + 
					LunarDate.dayNames[LunarDatePickerDialog.selectedDay - 1]);
			
			LunarDatePickerDialog.dialog.dismiss();
		}else{
			this.lunarText.setText("一九零一年正月二十九");
			LunarDatePickerDialog.dialog.dismiss();
		}
	}
}
