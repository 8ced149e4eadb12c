/*
 * Acts on the long-press menu for one list entry after it closes: 0 deletes that schedule through
 * main.deleteSchedule, 1 clears the top schedule, and any other index does nothing. The schedule
 * was captured when the menu was built, so the action applies to the item that was pressed.
 */
package com.torbelor.zwy.module.schedule.activity;

import android.content.DialogInterface;

import com.torbelor.zwy.module.schedule.entity.Schedule;
import com.torbelor.zwy.view.OptionListDialog;

    class ScheduleMainEditDismissListener implements
	    android.content.DialogInterface.OnDismissListener {
	final ScheduleMain main;
	private final OptionListDialog dialog;
	private final Schedule schedule;

	ScheduleMainEditDismissListener(ScheduleMain main,
		OptionListDialog dialog, Schedule schedule) {
	    this.main = main;
	    this.dialog = dialog;
	    this.schedule = schedule;
	}

	public void onDismiss(DialogInterface dialog) {
	    switch (this.dialog.selectedIndex) {
	    case 0:// 删除日程
		main.deleteSchedule(schedule);
		break;
	    case 1:
		main.clearTopSchedule();
		break;
	    default:
		break;
	    }

	}
    }
