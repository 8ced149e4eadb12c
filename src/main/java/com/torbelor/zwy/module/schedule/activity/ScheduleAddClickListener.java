/*
 * Routes clicks on the add-schedule screen by view id: save, the category and repeat pickers, the
 * date picker, the time wheel and recipient selection. Each picker is an OptionListDialog whose
 * dismiss listener writes the chosen index back into the activity's fields.
 */
package com.torbelor.zwy.module.schedule.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.module.addressbook.EditContactActivity;
import com.torbelor.zwy.module.schedule.datepicker.wheelview.WheelViewActivity;
import com.torbelor.zwy.view.OptionListDialog;

import java.util.ArrayList;
import java.util.List;

    class ScheduleAddClickListener implements View.OnClickListener {
	final ScheduleAddActivity activity;

	ScheduleAddClickListener(ScheduleAddActivity activity) {
	    this.activity = activity;
	}

	public void onClick(View v) {
	    switch (v.getId()) {
	    case R.id.title_add_image:
		activity.saveSchedule();
		break;
	    case R.id.category_spin:
		// Item order matters: the dismiss listener stores the index as the category code and
		// treats positions 2 and 3 as birthday and festival.
		List items = new ArrayList();
		items.add("工作");
		items.add("生活");
		items.add("生日");
		items.add("节日");
		OptionListDialog dialog = new OptionListDialog(activity, "分类",
			items);
		dialog.show();
		dialog.setOnDismissListener(new ScheduleAddCategoryDismissListener(this,
			dialog, items));
		break;
	    // 重复
	    case R.id.repeat_spin:
		// Positions 0 to 2 become repeatType "1" to "3" in ScheduleAddRepeatDismissListener, so
		// reordering these strings changes the stored codes.
		List items_repeat = new ArrayList();
		items_repeat.add("按周重复");
		items_repeat.add("按月重复");
		items_repeat.add("按年重复");
		OptionListDialog dialog1 = new OptionListDialog(activity, "重复",
			items_repeat);
		dialog1.show();
		dialog1.setOnDismissListener(new ScheduleAddRepeatDismissListener(this,
			dialog1, items_repeat));
		break;
	    // 日期选择
	    case R.id.schedule_add_date_detail:
		activity.showDatePicker((TextView) v);
		break;
	    // 时间选择
	    case R.id.schedule_add_time_img:
	    case R.id.schedule_add_time_detail:
		// DATEPICK_TYPE 2 asks WheelViewActivity for a time; the preset hour and minute come from
		// static fields on ScheduleAddActivity, and the result comes back under request code 1.
		Intent intent = new Intent(activity, WheelViewActivity.class);
		intent.putExtra("DATEPICK_TYPE", 2);
		intent.putExtra("DP_DATA_0", ScheduleAddActivity.hourOfDay);
		intent.putExtra("DP_DATA_1", ScheduleAddActivity.minuteOfHour);
		intent.putExtra("WHEEL_TITLE", "请选择时间");
		activity.startActivityForResult(intent, 1);
		break;
	    // 选择联系人
	    case R.id.schedule_add_to_someone_img:
		activity.openSmsGroupAdd(activity);
		break;
	    case R.id.schedule_add_to_someone_detail:
		// The first tap while defaultRecipient is set always opens the group picker and clears the
		// flag. Later taps open the picker only when the recipient text is empty, and otherwise go
		// to EditContactActivity.
		if (activity.defaultRecipient) {
		    activity.openSmsGroupAdd(activity);
		    activity.defaultRecipient = false;
		} else {
		    if (activity.recipientText.getText().toString()
			    .equals("")) {
			activity.openSmsGroupAdd(activity);
		    } else {
			Intent toGroupIntent = new Intent(activity,
				EditContactActivity.class);
			activity.startActivity(toGroupIntent);
		    }
		}

		break;
	    }
	}
    }
