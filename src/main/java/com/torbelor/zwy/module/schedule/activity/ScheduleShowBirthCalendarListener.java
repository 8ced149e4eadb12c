/*
 * Opens ScheduleCalendarActivity from the birthday screen with calendar_type 1 and the greeting
 * type fixed at construction. activity.context both builds the intent and starts it.
 */
package com.torbelor.zwy.module.schedule.activity;

import android.content.Intent;
import android.view.View;

import com.torbelor.zwy.module.schedule.calendar.ScheduleCalendarActivity;

    class ScheduleShowBirthCalendarListener implements View.OnClickListener {
	final ScheduleShowBirthActivity activity;
	private final int greetType;

	ScheduleShowBirthCalendarListener(ScheduleShowBirthActivity activity, int greetType) {
	    this.activity = activity;
	    this.greetType = greetType;
	}

	public void onClick(View v) {
	    Intent intent = new Intent();
	    intent.setClass(activity.context, ScheduleCalendarActivity.class);
	    intent.putExtra("calendar_type", 1);
	    intent.putExtra("greet_type", greetType);
	    activity.context.startActivity(intent);
	}
    }
