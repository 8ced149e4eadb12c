/*
 * Click listener that shows the schedule_tips_festivel_need_yearrepeat toast, using globalApp as
 * the toast context and the activity only to look up the string.
 */
package com.torbelor.zwy.module.schedule.activity;

import android.view.View;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.ToastUtils;

class ScheduleEditFestivalHintListener implements View.OnClickListener {
    /**
     * @uml.property name="this$0"
     * @uml.associationEnd multiplicity="(0 1)"
     */
    final ScheduleEditActivity activity;

    ScheduleEditFestivalHintListener(ScheduleEditActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showToast(activity.globalApp, activity.getString(R.string.schedule_tips_festivel_need_yearrepeat));
    }

}
