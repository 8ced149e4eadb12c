/*
 * When the flip animation finishes, writes the Gregorian date as year, month and day joined with
 * 年, 月 and 日; for example 2020, 5 and 1 become "2020年5月1日".
 */
package com.torbelor.zwy.module.schedule.activity;

import android.view.animation.Animation;

import com.torbelor.zwy.module.schedule.b.AnimationEndAdapter;
import com.torbelor.zwy.module.schedule.data.SelectedDate;

    class ScheduleAddExpandAnimationListener extends AnimationEndAdapter {
	final ScheduleAddSlideListener owner;

	ScheduleAddExpandAnimationListener(ScheduleAddSlideListener owner) {
	    this.owner = owner;
	}

	public void onAnimationEnd(Animation animation) {
	    super.onAnimationEnd(animation);
	    // Reads the static SelectedDate fields as they are when the animation ends.
	    owner.activity.dateText.setText(SelectedDate.year + "年"
		    + SelectedDate.month + "月" + SelectedDate.day + "日");
	}
    }
