/*
 * Wheel change listener that resizes the day wheel whenever the month wheel changes: it gives 31
 * or 30 days by looking the new month up in two caller-supplied lists. For any month in neither
 * list, it applies a Gregorian leap-year test to the year wheel's value.
 */
package com.torbelor.zwy.module.schedule.datepicker.wheelview;

import java.util.List;

/**
 * 月份更新监听
 */
class DayCountUpdater implements OnWheelChangedListener {
	// 长月份
	private final List longMonths;
	// 短月份
	private final List shortMonths;
	final WheelViewActivity activity;

	DayCountUpdater(WheelViewActivity activity, List longMonths,
                    List shortMonths) {
		this.activity = activity;
		this.longMonths = longMonths;
		this.shortMonths = shortMonths;
	}

	@Override
	public void onChanged(StrArrayWheelView wheel, int oldValue, int newValue) {
		// 获得月份
		int m = newValue + 1;

		// Months are matched as strings, so the lists must hold values such as "4", not the
		// Integer 4 or "04"; wheel position 3 gives m = 4.
		if (longMonths.contains(String.valueOf(m))) {
			activity.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (shortMonths.contains(String.valueOf(m))) {
			activity.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// Year position plus 1901 is the calendar year, as in ConfirmFullDateListener;
			// position 99 gives 2000, which is divisible by 400, so 29 days, while position 199
			// gives 2100, which is divisible by 100 but not by 400, so 28.
			if (((activity.yearWheel.getCurrentItem() + 1901) % 4 == 0 && (activity.yearWheel
					.getCurrentItem() + 1901) % 100 != 0)
					|| (activity.yearWheel.getCurrentItem() + 1901) % 400 == 0) {
				activity.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
			} else {
				activity.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
			}
		}
	}
}
