/*
 * Acts on the top-schedule menu once it closes. Only index 0 does anything, clearing the top
 * schedule; any other index, including -1, is ignored.
 */
package com.torbelor.zwy.module.schedule.activity;

import android.content.DialogInterface;

import com.torbelor.zwy.view.OptionListDialog;

    class ScheduleMainDialogDismissListener implements
	    android.content.DialogInterface.OnDismissListener {
	final ScheduleMain main;
	private final OptionListDialog dialog;
	

	ScheduleMainDialogDismissListener(ScheduleMain main, OptionListDialog dialog) {
	    this.main = main;
	    this.dialog = dialog;
	   
	}

	public void onDismiss(DialogInterface dialog) {
	    // The dismiss parameter shadows the field, so this.dialog is needed to reach the
	    // OptionListDialog's selectedIndex.
	    switch (this.dialog.selectedIndex) {
	    case 0:
		main.clearTopSchedule();
		break;
	    default:
		break;
	    }

	}
    }
