/*
 * Repeat switch handler: on enables the repeat text and sets repeatType "1"; off disables it and
 * sets "0", replacing any earlier picker choice.
 */
package com.torbelor.zwy.module.schedule.activity;

import com.torbelor.zwy.module.zwy_address_book.cusview.SwitchStateListener;

    class ScheduleAddEnableListener implements SwitchStateListener {
	final ScheduleAddActivity activity;

	ScheduleAddEnableListener(ScheduleAddActivity activity) {
	    this.activity = activity;
	}

	@Override
	public void onSwitchOn() {
	activity.repeatText.setEnabled(true);
	activity.repeatType = "1";
	}

	@Override
	public void onSwitchOff() {
	activity.repeatText.setEnabled(false);
	activity.repeatType = "0";
	}
    }
