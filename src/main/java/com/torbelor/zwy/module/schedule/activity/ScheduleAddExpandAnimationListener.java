package com.torbelor.zwy.module.schedule.activity;

import android.view.animation.Animation;

import com.torbelor.zwy.module.schedule.b.AnimationEndAdapter;
import com.torbelor.zwy.module.schedule.state.LunarDate;

    class ScheduleAddExpandAnimationListener extends AnimationEndAdapter {
	final ScheduleAddSlideListener owner;

	ScheduleAddExpandAnimationListener(ScheduleAddSlideListener owner) {
	    this.owner = owner;
	}

	public void onAnimationEnd(Animation animation) {
	    super.onAnimationEnd(animation);
	    // Reads the static LunarDate fields as they are when the animation ends.
	    owner.activity.dateText.setText(LunarDate.solarYear + "年"
		    + LunarDate.solarMonth + "月" + LunarDate.solarDay + "日");
	}
    }
