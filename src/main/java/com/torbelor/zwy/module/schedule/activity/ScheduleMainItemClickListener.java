/*
 * Tapping a row looks up the schedule at that position in main.adapter and opens it with
 * openSchedule, the same call the top banner uses.
 */
package com.torbelor.zwy.module.schedule.activity;

import android.view.View;
import android.widget.AdapterView;

import com.torbelor.zwy.module.schedule.entity.Schedule;

/*
	 * 列表点击事件
	 */
    class ScheduleMainItemClickListener implements AdapterView.OnItemClickListener {
	final ScheduleMain main;


	ScheduleMainItemClickListener(ScheduleMain main) {
	    this.main = main;
	}

	public void onItemClick(AdapterView parent, View view, int position,
		long id) {
	    Schedule schedule = main.adapter.getSchedule(position);
	    main.openSchedule(schedule);
	}
    }
