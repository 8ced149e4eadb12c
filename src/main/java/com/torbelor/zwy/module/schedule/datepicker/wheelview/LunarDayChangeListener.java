/*
 * Stores the day wheel index plus one as the selected lunar day, so index 0 means day 1.
 */
package com.torbelor.zwy.module.schedule.datepicker.wheelview;

class LunarDayChangeListener implements OnWheelChangedListener {
	
	LunarDayChangeListener() {
	}
	
	@Override
	public void onChanged(StrArrayWheelView wheel, int oldValue, int newValue) {
		LunarDatePickerDialog.selectedDay = newValue + 1;
	}
}
