/*
 * Opens ScheduleEditActivity from the work schedule screen, passing activity.schedule as the
 * "schedule" extra as it stands when the button is clicked.
 */
package com.torbelor.zwy.module.schedule.activity;

import android.content.Intent;
import android.view.View;

    class ScheduleShowWorkEditListener implements View.OnClickListener {
	final ScheduleShowWorkActivity activity;
	    

    	ScheduleShowWorkEditListener(ScheduleShowWorkActivity activity) {
	    this.activity = activity;
	   
	}

	public void onClick(View v) {
	    Intent intent = new Intent(activity, ScheduleEditActivity.class);
	    intent.putExtra("schedule", activity.schedule);
	    activity.startActivity(intent);
	}
    }
