/*
 * Holds a ScheduleAddActivity reference and implements View.OnClickListener with an empty body, so
 * a view given it takes taps with no effect.
 */
package com.torbelor.zwy.module.schedule.activity;

import android.view.View;

/**
 * 点击时不做任何处理。
 * 
 */
class ScheduleAddNoopClickListener implements View.OnClickListener {

    /**
     * @uml.property name="this$0"
     * @uml.associationEnd multiplicity="(0 1)"
     */
    final ScheduleAddActivity activity;

    ScheduleAddNoopClickListener(ScheduleAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }

}
