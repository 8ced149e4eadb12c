/*
 * All-day switch handler: on sets activity.allDay to true and off sets it to false. No other field
 * or view on the screen changes here.
 */
package com.torbelor.zwy.module.schedule.activity;

import com.torbelor.zwy.module.zwy_address_book.cusview.SwitchStateListener;

    class ScheduleAddPanelListener implements SwitchStateListener {
	final ScheduleAddActivity activity;

	ScheduleAddPanelListener(ScheduleAddActivity activity) {
	    this.activity = activity;
	}

	@Override
	public void onSwitchOn() {
	activity.allDay = true;

	}

	@Override
	public void onSwitchOff() {
	activity.allDay = false;

	}
    }
