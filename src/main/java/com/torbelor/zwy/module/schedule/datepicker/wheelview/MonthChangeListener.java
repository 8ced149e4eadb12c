/*
 * Rebuilds the dialog's day wheel when the month wheel moves: big months get 31 days, little
 * months 30, and February 29 or 28 depending on the year read from the year wheel.
 */
package com.torbelor.zwy.module.schedule.datepicker.wheelview;

import java.util.List;

class MonthChangeListener implements OnWheelChangedListener {
	private final List list_big;
	private final StrArrayWheelView days;
	private final List list_little;
	private final StrArrayWheelView years;

	MonthChangeListener(List list_big2, StrArrayWheelView days2,
			List list_little2, StrArrayWheelView years2) {
		list_big = list_big2;
		days = days2;
		list_little = list_little2;
		years = years2;
	}

	@Override
	public void onChanged(StrArrayWheelView wheel, int oldValue, int newValue) {
		int n_month = newValue + 1;

		if (list_big.contains(String.valueOf(n_month))) {
			days.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list_little.contains(String.valueOf(n_month))) {
			days.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// The year is the year wheel index plus minYear; index 99 gives 2000, divisible by
			// 400, so February gets 29 days.
			if (((years.getCurrentItem() + DatePickerDialogHelper.minYear) % 4 == 0 && (years.getCurrentItem() + DatePickerDialogHelper.minYear) % 100 != 0)
					|| ((years.getCurrentItem() + DatePickerDialogHelper.minYear) % 400) == 0)
				days.setAdapter(new NumericWheelAdapter(1, 29));
			else
				days.setAdapter(new NumericWheelAdapter(1, 28));
		}
	}
}
