/*
 * Long-pressing a row fetches its schedule from main.adapter and shows the item menu for it
 * through showItemMenu.
 */
package com.torbelor.zwy.module.schedule.activity;

import android.view.View;
import android.widget.AdapterView;

import com.torbelor.zwy.module.schedule.entity.Schedule;

/*
	 * 列表长点击事件
	 */
    class ScheduleMainItemLongClickListener implements
	    AdapterView.OnItemLongClickListener {
	final ScheduleMain main;


	ScheduleMainItemLongClickListener(ScheduleMain main) {
	    this.main = main;
	}

	public boolean onItemLongClick(AdapterView parent, View view,
		int position, long id) {

	    Schedule schedule = main.adapter.getSchedule(position);
	    main.showItemMenu(schedule);

	    // Returning true consumes the long press, so the ordinary item click does not also fire
	    // and open the schedule.
	    return true;
	}
    }
