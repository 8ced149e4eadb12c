/*
 * Opens ScheduleEditActivity with activity.schedule as the "schedule" extra, read at click time,
 * so a schedule replaced after construction is the one passed.
 */
package com.torbelor.zwy.module.schedule.activity;

import android.content.Intent;
import android.view.View;

    class ScheduleShowBirthEditListener implements View.OnClickListener {
	final ScheduleShowBirthActivity activity;
	

	ScheduleShowBirthEditListener(ScheduleShowBirthActivity activity) {
	    this.activity = activity;
	   
	}

	public void onClick(View v) {
	    Intent intent = new Intent(activity, ScheduleEditActivity.class);
	    intent.putExtra("schedule", activity.schedule);
	    activity.startActivity(intent);
	}
    }
