/*
 * Any broadcast this receiver gets, whatever its action or extras, calls activity.loadGreetings();
 * the filter it is registered with decides which intents arrive.
 */
package com.torbelor.zwy.module.schedule.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

    class ScheduleShowBirthReceiver extends BroadcastReceiver {
	final ScheduleShowBirthActivity activity;

	ScheduleShowBirthReceiver(ScheduleShowBirthActivity activity) {
	    super();
	    this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	    activity.loadGreetings();
	}
    }
