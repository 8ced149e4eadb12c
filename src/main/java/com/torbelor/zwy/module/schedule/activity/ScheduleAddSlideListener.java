/*
 * Switches the date display between calendars. Each change starts a FlipAnimation on dateText, and
 * the text is replaced only when the animation ends: the Gregorian form when the switch is on, the
 * lunar form when it is off.
 */
package com.torbelor.zwy.module.schedule.activity;

import com.torbelor.zwy.module.schedule.b.FlipAnimation;
import com.torbelor.zwy.module.zwy_address_book.cusview.SwitchStateListener;

/*
	 * 滑动滑块事件
	 */
    class ScheduleAddSlideListener implements SwitchStateListener {
	final ScheduleAddActivity activity;

	ScheduleAddSlideListener(ScheduleAddActivity activity) {
	    this.activity = activity;
	}

	@Override
	public void onSwitchOn() {

		activity.dateText.startAnimation(new FlipAnimation(
		    new ScheduleAddExpandAnimationListener(this)));

	}

	@Override
	public void onSwitchOff() {

		activity.dateText.startAnimation(new FlipAnimation(
		    new ScheduleAddCollapseAnimationListener(this)));

	}
    }
