/*
 * Maps the lunar month wheel's index to a month number and leap flag for the selected year, then
 * rebuilds the day wheel for that month.
 */
package com.torbelor.zwy.module.schedule.datepicker.wheelview;

import com.torbelor.zwy.module.schedule.datepicker.calendar.LunarDate;

class LunarMonthChangeListener implements OnWheelChangedListener {
	
	private final StrArrayWheelView days;

	
	LunarMonthChangeListener(StrArrayWheelView days) {
		this.days = days;
	}

	@Override
	public void onChanged(StrArrayWheelView wheel, int oldValue, int newValue) {
		int zhongqi = LunarDate.getLeapMonth(LunarDatePickerDialog.selectedYear);
		// Only the index right after month zhongqi is the leap month.
		LunarDatePickerDialog.selectedLeap = (zhongqi != 0 && newValue == zhongqi) ? 1 : 0;
		// With leap month 4: index 3 gives month 4, index 4 gives month 4 with leap 1, index 5
		// gives month 5; with no leap month it is index plus one.
		if (zhongqi == 0) {
			LunarDatePickerDialog.selectedMonth = newValue + 1;
		} else {
			if (newValue + 1 <= zhongqi) {
				LunarDatePickerDialog.selectedMonth = newValue + 1;
			} else {
				LunarDatePickerDialog.selectedMonth = newValue;
			}
		}
		ListWheelAdapter dAdapter = new ListWheelAdapter(LunarDatePickerDialog.lunarDate.getDayList(LunarDatePickerDialog.selectedYear, LunarDatePickerDialog.selectedMonth));
		days.setAdapter(dAdapter);
	}
}
