/*
 * Turns message codes posted by ScheduleEditSaveTask and the delete flow into UI updates. Codes 0
 * and 2 show the same progress dialog. Codes 1 and 3 dismiss it, broadcast the schedule update
 * action, toast, and call finishAll. Code 4 dismisses it, re-enables submit, and toasts a failure.
 * These codes belong to this handler only; in ScheduleAddSaveTask, code 2 means failure.
 */
package com.torbelor.zwy.module.schedule.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.ToastUtils;

/**
 * {@link ScheduleEditSaveTask} 消息处理程序。
 * 
 */
class ScheduleEditHandler extends Handler {
    final ScheduleEditActivity activity;

    /**
     * @param outer ScheduleEditActivity 实例。
     */
    ScheduleEditHandler(ScheduleEditActivity outer) {
        this.activity = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: // 开始保存
                ProgressDialogHelper.getInstance().showProgressDialog(activity, activity.getString(R.string.schedule_edit),
                        activity.getResources().getBoolean(R.bool.alertdialog_cancelable_true));
                break;
            case 1: // 保存成功
                // Submit is made clickable again here and in the failure case, the two outcomes of
                // a save.
                activity.submitButton.setClickable(true);
                ProgressDialogHelper.getInstance().dismissDialog();
                // Successful save and successful delete both send this same action string.
                activity.sendBroadcast(new Intent("com.torbelor.android.module.schedule.update"));
                ToastUtils.showToast(activity, "更新成功");
                activity.finishAll();
                break;
            case 2: // 开始删除
                ProgressDialogHelper.getInstance().showProgressDialog(activity, activity.getString(R.string.schedule_edit),
                        activity.getResources().getBoolean(R.bool.alertdialog_cancelable_true));
                break;
            case 3: // 删除成功
                ProgressDialogHelper.getInstance().dismissDialog();
                activity.sendBroadcast(new Intent("com.torbelor.android.module.schedule.update"));
                ToastUtils.showToast(activity, "删除成功");
                activity.finishAll();
                break;
            case 4: // 操作失败
                // Re-enabling submit lets the user retry after a failed save or delete.
                activity.submitButton.setClickable(true);
                ProgressDialogHelper.getInstance().dismissDialog();
                ToastUtils.showToast(activity, "操作失败");
                break;
            default:
                break;
        }
    }
}
