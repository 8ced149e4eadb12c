/*
 * Rebuilds the dialog's day wheel when the year wheel moves, using the month wheel's current
 * month; only February's length changes with the year.
 */
package com.torbelor.zwy.module.schedule.datepicker.wheelview;

import java.util.List;

class YearChangeListener implements OnWheelChangedListener {
	private final List list_big;
	private final List list_little;
	private final StrArrayWheelView mouths;
	private final StrArrayWheelView days;

	YearChangeListener(List list_big2, StrArrayWheelView mouths2,
			StrArrayWheelView days2, List list_little2) {
		list_big = list_big2;
		mouths = mouths2;
		days = days2;
		list_little = list_little2;
	}

	@Override
	public void onChanged(StrArrayWheelView wheel, int oldValue, int newValue) {
			// Index plus minYear gives the year; index 99 is 2000, a leap year by the
			// divisible-by-400 rule, so February gets 29 days.
			int n_year = DatePickerDialogHelper.minYear + newValue;
			if(list_big.contains(String.valueOf(mouths.getCurrentItem()+1))){
				days.setAdapter(new NumericWheelAdapter(1, 31));
			}else if(list_little.contains(String.valueOf(mouths.getCurrentItem()+1))){
				days.setAdapter(new NumericWheelAdapter(1, 30));
			}else{
				// 闰年
				if((n_year % 4 == 0 && n_year % 100 != 0) || (n_year % 400) == 0)
					days.setAdapter(new NumericWheelAdapter(1, 29));
				else
					days.setAdapter(new NumericWheelAdapter(1, 28));
			}
		}
}
