/*
 * On a lunar year change, stores the new year and rebuilds the month list and the day list for it;
 * the previously selected month number is kept and its days are looked up in the new year.
 */
package com.torbelor.zwy.module.schedule.datepicker.wheelview;

class LunarYearChangeListener implements OnWheelChangedListener {
	
	private final StrArrayWheelView months;
	private final StrArrayWheelView days;

	LunarYearChangeListener(StrArrayWheelView months, StrArrayWheelView days) {
		this.months = months;
		this.days = days;
	}

	@Override
	public void onChanged(StrArrayWheelView wheel, int oldValue, int newValue) {
		// Index 0 is 1901, so index 123 is 2024.
		LunarDatePickerDialog.selectedYear = LunarDatePickerDialog.minYear + newValue;
		ListWheelAdapter mAdapter = new ListWheelAdapter(LunarDatePickerDialog.lunarDate.getMonthList(LunarDatePickerDialog.selectedYear));
		months.setAdapter(mAdapter);
		ListWheelAdapter dAdapter = new ListWheelAdapter(LunarDatePickerDialog.lunarDate.getDayList(LunarDatePickerDialog.selectedYear, LunarDatePickerDialog.selectedMonth));
		days.setAdapter(dAdapter);
	}
}
