/*
 * When the category picker closes, copies the chosen index into activity.category and its label
 * into the text view, then ties the repeat controls to that choice. An index of -1 leaves
 * everything unchanged.
 */
package com.torbelor.zwy.module.schedule.activity;

import android.content.DialogInterface;

import com.torbelor.zwy.view.OptionListDialog;

import java.util.List;

    class ScheduleAddCategoryDismissListener implements
	    android.content.DialogInterface.OnDismissListener {
	final ScheduleAddClickListener parent;
	private final OptionListDialog dialog;
	private final List items;

	ScheduleAddCategoryDismissListener(ScheduleAddClickListener parent,
		OptionListDialog dialog, List items) {
	    this.parent = parent;
	    this.dialog = dialog;
	    this.items = items;
	}

	public void onDismiss(DialogInterface dialogInterface) {
	    int res = dialog.selectedIndex;

	    // 不是选中取消的情况下
	    if (res != -1) {
		parent.activity.category = String.valueOf(res);
		parent.activity.categoryText.setText((CharSequence) items.get(res));
		// 选择生日或节日时，禁用重复开关并固定为按年重复
		if (res == 2 || res == 3) {
		    parent.activity.repeatSwitch.setState(1);
		    parent.activity.repeatSwitch.setEnable(false);
		    parent.activity.repeatText.setClickable(false);
		    parent.activity.repeatType = "3";
		    parent.activity.repeatText.setText("按年重复");
		} else {
		    parent.activity.repeatSwitch.setEnable(true);
		    parent.activity.repeatText.setClickable(true);
		}

		// Called for every category after the switch state is set, so the repeat click binding
		// sees the updated state.
		parent.activity.bindRepeatClick(res);

	    }
	}
    }
