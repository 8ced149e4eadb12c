package com.torbelor.zwy.module.schedule.activity;

import android.view.animation.Animation;

import com.torbelor.zwy.module.schedule.b.AnimationEndAdapter;
import com.torbelor.zwy.module.schedule.datepicker.lunar.LunarNames;
import com.torbelor.zwy.module.schedule.state.LunarDate;

    class ScheduleAddCollapseAnimationListener extends
	    AnimationEndAdapter {
	final ScheduleAddSlideListener owner;

	ScheduleAddCollapseAnimationListener(ScheduleAddSlideListener owner) {
	    this.owner = owner;
	}

	public void onAnimationEnd(Animation animation) {
	    super.onAnimationEnd(animation);
	    // The guard keeps array indexes non-negative. Year 1901, month 1 and day 1 map to index 0,
	    // and anything below shows the fixed fallback text.
	    if (LunarDate.lunarYear >= 1901
			    && LunarDate.lunarMonth >= 1
			    && LunarDate.lunarDay >= 1) {
			owner.activity.dateText
					.setText(LunarNames.yearNames[LunarDate.lunarYear - 1901]
							+ "年"
							+ (LunarDate.leapFlag == 1 ? "润" : "")
							+ LunarNames.monthNames[LunarDate.lunarMonth - 1]
							+ "月"
							+ LunarNames.dayNames[LunarDate.lunarDay - 1]);
		} else {

			owner.activity.dateText.setText("一九零一年正月二十九");

		}
	}
    }
