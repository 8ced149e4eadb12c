/*
 * Handles the two-entry menu for an unpinned schedule whose festival type is outside 0 to 12.
 * Index 0 deletes it through ScheduleMain.deleteSchedule. Index 1 pins it by storing its server id
 * and showing it at the top.
 */
package com.torbelor.zwy.module.schedule.activity;

import android.content.DialogInterface;

import com.torbelor.zwy.module.schedule.entity.Schedule;
import com.torbelor.zwy.utils.PreferenceUtils;
import com.torbelor.zwy.view.OptionListDialog;

class ScheduleMainPinOrDeleteDismissListener implements DialogInterface.OnDismissListener {
    
    final ScheduleMain main;
    
    private final OptionListDialog dialog;
    private final Schedule schedule;
    
    ScheduleMainPinOrDeleteDismissListener(ScheduleMain main, OptionListDialog dialog, Schedule schedule) {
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
            // Deletion runs in the background; the stored pin is not touched here.
            main.deleteSchedule(schedule);
            break;
        // Last case, so no break is needed.
        case 1: 
            PreferenceUtils.putInt2(main.context, ("shchedule_share"),       "topscheduleID", schedule.getServerId());
            main.showTopSchedule(schedule);
        }
    }
}
