/*
 * On closing the repeat picker, shows the chosen label and stores repeatType as the index plus
 * one, so 0, 1 and 2 become "1", "2" and "3". An index of -1 changes nothing.
 */
package com.torbelor.zwy.module.schedule.activity;

import android.content.DialogInterface;

import com.torbelor.zwy.view.OptionListDialog;

import java.util.List;

    class ScheduleAddRepeatDismissListener implements
	    android.content.DialogInterface.OnDismissListener {
	final ScheduleAddClickListener parent;
	private final OptionListDialog dialog;
	private final List items;

	ScheduleAddRepeatDismissListener(ScheduleAddClickListener parent, OptionListDialog dialog,
		List items) {
	    this.parent = parent;
	    this.dialog = dialog;
	    this.items = items;
	}

	public void onDismiss(DialogInterface dialogInterface) {
	    int res = dialog.selectedIndex;
	    if (res != -1) {
		parent.activity.repeatText
			.setText((CharSequence) items.get(res));
		parent.activity.repeatType = String.valueOf(res + 1);
	    }
	}
    }
