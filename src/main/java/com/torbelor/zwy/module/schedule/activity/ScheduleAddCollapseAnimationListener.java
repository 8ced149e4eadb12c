/*
 * After the flip animation ends, shows the selected date in lunar form, built from SelectedDate's
 * static lunar fields.
 */
package com.torbelor.zwy.module.schedule.activity;

import android.view.animation.Animation;

import com.torbelor.zwy.module.schedule.b.AnimationEndAdapter;
import com.torbelor.zwy.module.schedule.data.SelectedDate;
import com.torbelor.zwy.module.schedule.datepicker.calendar.LunarDate;

    class ScheduleAddCollapseAnimationListener extends
	    AnimationEndAdapter {
	final ScheduleAddSlideListener owner;

	ScheduleAddCollapseAnimationListener(ScheduleAddSlideListener owner) {
	    this.owner = owner;
	}

	public void onAnimationEnd(Animation animation) {
	    super.onAnimationEnd(animation);
	    // The name tables start at 1901 and at 1, so year 1905, month 3, day 10 reads
	    // yearNames[4], monthNames[2] and dayNames[9]. Any value below those bounds shows the
	    // fixed text instead.
	    if (SelectedDate.lunarYear >= 1901
			    && SelectedDate.lunarMonth >= 1
			    && SelectedDate.lunarDay >= 1) {
			owner.activity.dateText
					.setText(LunarDate.yearNames[SelectedDate.lunarYear - 1901]
							+ "年"
							+ (SelectedDate.leap == 1 ? "润" : "")
							+ LunarDate.monthNames[SelectedDate.lunarMonth - 1]
							+ "月"
							+ LunarDate.dayNames[SelectedDate.lunarDay - 1]);
		} else {

			owner.activity.dateText.setText("一九零一年正月二十九");

		}
	}
    }
