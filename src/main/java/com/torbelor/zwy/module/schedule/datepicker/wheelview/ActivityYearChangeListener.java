/*
 * Keeps the activity's day wheel in step with its year wheel: each year change rebuilds the day
 * adapter from the month wheel's current month and the new year, since only February's length
 * depends on the year.
 */
package com.torbelor.zwy.module.schedule.datepicker.wheelview;

import java.util.List;

class ActivityYearChangeListener implements OnWheelChangedListener {
	private final List list_big;
	private final List list_little;
	
	final WheelViewActivity activity;

	ActivityYearChangeListener(WheelViewActivity wheelViewActivity, List list_big2, List list_little2) {
		this.activity = wheelViewActivity;
		list_big = list_big2;
		list_little = list_little2;
	}

	@Override
	public void onChanged(StrArrayWheelView wheel, int oldValue, int newValue) {
			// Year wheel index 0 is 1901, so index 123 is 2024; divisible by 4 and not by 100, it
			// gives February 29 days.
			int n_year = 1901 + newValue;
			if(list_big.contains(String.valueOf(activity.monthWheel.getCurrentItem()+1))){
				activity.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
			}else if(list_little.contains(String.valueOf(activity.monthWheel.getCurrentItem()+1))){
				activity.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
			}else{
				// 闰年
				if((n_year % 4 == 0 && n_year % 100 != 0) || (n_year % 400) == 0)
					activity.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
				else
					activity.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
			}
		}
}
