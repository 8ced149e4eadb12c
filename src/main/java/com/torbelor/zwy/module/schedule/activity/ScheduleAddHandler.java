/*
 * Handles the add screen's messages on the main thread. What 0 shows a progress dialog using the
 * schedule-add string. What 1 reports success: it broadcasts the schedule update action, shows a
 * toast and closes the screen. What 2 reports a connection failure with a toast. Both 1 and 2
 * re-enable the add button and dismiss the dialog.
 */
package com.torbelor.zwy.module.schedule.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.ToastUtils;

class ScheduleAddHandler extends Handler {
    
    final ScheduleAddActivity activity;

    ScheduleAddHandler(ScheduleAddActivity addActivity) {
        activity = addActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            ProgressDialogHelper.getInstance().showProgressDialog(activity, activity.getString(R.string.schedule_add), 
                    activity.getResources().getBoolean(R.bool.alertdialog_cancelable_true));
            break;
            
        case 1:
            // Making the add button clickable again here and in case 2 lets the user submit again
            // once the request has finished.
            activity.addButton.setClickable(true);
            ProgressDialogHelper.getInstance().dismissDialog();
            Intent intent = new Intent();
            // ScheduleMain registers its update receiver for this same action, so the list screen
            // hears about the new schedule.
            intent.setAction("com.torbelor.android.module.schedule.update");
            activity.sendBroadcast(intent);
            ToastUtils.showToast(activity.app, ("添加成功")).show();
            activity.finish();
            break;
            
        case 2:
            activity.addButton.setClickable(true);
            ProgressDialogHelper.getInstance().dismissDialog();
            ToastUtils.showToast(activity.app, activity.getString(R.string.connect_exception)).show();
            break;
        }
    }
}
