/*
 * Click handler for the main schedule screen: the top banner opens main.topSchedule through
 * openSchedule, and the title add image starts ScheduleAddActivity. Other ids are ignored.
 */
package com.torbelor.zwy.module.schedule.activity;

import android.content.Intent;
import android.view.View;

import com.torbelor.android.R;

/*
	 * 置顶日程和新建按钮的点击监听器
	 */
    class ScheduleMainClickListener implements android.view.View.OnClickListener {
	final ScheduleMain main;

	ScheduleMainClickListener(ScheduleMain main) {
	    this.main = main;
	}

	public void onClick(View v) {
	    switch (v.getId()) {
	    case R.id.schedule_main_top:
		main.openSchedule(main.topSchedule);
		break;
	    case R.id.title_add_image:
		main.startActivity(new Intent(main, ScheduleAddActivity.class));
		break;

	    }
	}
    }
