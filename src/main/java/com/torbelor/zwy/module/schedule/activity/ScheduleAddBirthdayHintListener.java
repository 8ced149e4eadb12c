package com.torbelor.zwy.module.schedule.activity;

import android.view.View;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.ToastUtils;

/**
 * Shows the schedule_tips_birth_need_yearrepeat hint. The toast uses activity.app rather than
 * the activity itself.
 */
class ScheduleAddBirthdayHintListener implements View.OnClickListener {

    /**
     * @uml.property name="this$0"
     * @uml.associationEnd multiplicity="(0 1)"
     */
    final ScheduleAddActivity activity;

    ScheduleAddBirthdayHintListener(ScheduleAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showToast(activity.app, activity.getString(R.string.schedule_tips_birth_need_yearrepeat));
    }

}
