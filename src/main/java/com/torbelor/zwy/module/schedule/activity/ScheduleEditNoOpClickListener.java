/*
 * Click listener whose onClick does nothing, so a view given it swallows clicks with no effect.
 */
package com.torbelor.zwy.module.schedule.activity;

import android.view.View;

class ScheduleEditNoOpClickListener implements View.OnClickListener {
    
    final ScheduleEditActivity activity;

    ScheduleEditNoOpClickListener(ScheduleEditActivity editActivity) {
        activity = editActivity;
    }

    @Override
    public void onClick(View view) {
        // no-op
    }
}
