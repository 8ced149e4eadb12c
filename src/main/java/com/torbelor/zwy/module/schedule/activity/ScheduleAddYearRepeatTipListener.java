/*
 * Click handler that only shows a toast. The activity resolves the
 * schedule_tips_festivel_need_yearrepeat string, and the app object is passed as the toast's
 * context.
 */
package com.torbelor.zwy.module.schedule.activity;

import android.view.View;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.ToastUtils;

    class ScheduleAddYearRepeatTipListener implements View.OnClickListener {
	final ScheduleAddActivity activity;

	ScheduleAddYearRepeatTipListener(ScheduleAddActivity activity) {
	    this.activity = activity;
	}

	public void onClick(View arg0) {
	    ToastUtils.showToast(activity.app,activity
		    .getString(R.string.schedule_tips_festivel_need_yearrepeat));
	}
    }
