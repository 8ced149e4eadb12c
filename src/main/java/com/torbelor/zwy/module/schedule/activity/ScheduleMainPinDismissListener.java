/*
 * Runs when the single-entry pin menu closes. If entry 0 was chosen, it stores the schedule's
 * server id as the pinned id and shows that schedule in the top area. Any other index changes
 * nothing.
 */
package com.torbelor.zwy.module.schedule.activity;

import android.content.DialogInterface;

import com.torbelor.zwy.module.schedule.entity.Schedule;
import com.torbelor.zwy.utils.PreferenceUtils;
import com.torbelor.zwy.view.OptionListDialog;

class ScheduleMainPinDismissListener implements DialogInterface.OnDismissListener {
    
    final ScheduleMain main;
    
    private final OptionListDialog dialog;
    private final Schedule schedule;
    
    ScheduleMainPinDismissListener(ScheduleMain main, OptionListDialog dialog, Schedule schedule) {
        this.main = main;
        this.dialog = dialog;
        this.schedule = schedule;
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        switch (dialog.selectedIndex) {
        default:
            break;
        case 0:
            // Same preference file and key that getTopSchedule reads, so later calls return this
            // schedule while it is not expired.
            PreferenceUtils.putInt2(main.context, ("shchedule_share"),       "topscheduleID", schedule.getServerId());
            main.showTopSchedule(schedule);
            break;
        }
    }
}
