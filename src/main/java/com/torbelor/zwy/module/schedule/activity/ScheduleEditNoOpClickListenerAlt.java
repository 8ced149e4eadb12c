/*
 * A second do-nothing click listener, built with the edit activity like the first one.
 */
package com.torbelor.zwy.module.schedule.activity;

import android.view.View;

class ScheduleEditNoOpClickListenerAlt implements View.OnClickListener {
    
    final ScheduleEditActivity activity;

    ScheduleEditNoOpClickListenerAlt(ScheduleEditActivity editActivity) {
        activity = editActivity;
    }

    @Override
    public void onClick(View view) {
        // no-op
    }
}
