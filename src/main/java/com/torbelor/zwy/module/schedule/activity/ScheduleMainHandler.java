/*
 * Applies ScheduleMain's background results on the main thread. What 1 shows freshly loaded
 * schedules, 2 reports a load failure, and 3 shows cached schedules and then starts a reload. What
 * 4 and 5 open and close the delete progress, and 5 also broadcasts the update action. Other codes
 * are ignored.
 */
package com.torbelor.zwy.module.schedule.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.ToastUtils;

class ScheduleMainHandler extends Handler {
    final ScheduleMain main;
    ScheduleMainHandler(ScheduleMain main) {
        this.main = main;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;
            
            case 1: 
                main.adapter.setSchedules(main.schedules);
                main.adapter.notifyDataSetChanged();
                main.showTopSchedule(main.getTopSchedule());
                // Checking button0 selects the first tab, which fires the radio listener.
                main.tabGroup.check(R.id.button0);
                main.loadingLayout.setVisibility(View.GONE);
                // 每次进入程序默认显示所有日程事件
                
                main.cachedSchedules.removeAll(main.cachedSchedules);
                main.cachedSchedules.addAll(main.schedules);
                break;
                
            case 2: 
                ProgressDialogHelper.getInstance().dismissDialog();
                main.loadingLayout.setVisibility(View.GONE);
                ToastUtils.showToast(main.app, main.getString(R.string.connect_exception)).show();
                break;
                
            case 3:
                // With no cache, the loading layout stays visible until the reload reports back;
                // the reload starts either way.
                if (main.cachedSchedules != null && !main.cachedSchedules.isEmpty()) {
                    main.adapter.setSchedules(main.cachedSchedules);
                    main.adapter.notifyDataSetChanged();
                    main.showTopSchedule(main.getTopSchedule());
                    main.tabGroup.check(R.id.button0);
                    main.loadingLayout.setVisibility(View.GONE);
                        
                }
                main.reloadSchedules();
                break;
            
            case 4:
                ProgressDialogHelper.getInstance().showProgressDialog(main, main.getString(R.string.schedule_delete), 
                        main.getResources().getBoolean(R.bool.alertdialog_cancelable_true));
                break;
                
            case 5:
                ProgressDialogHelper.getInstance().dismissDialog();
                Intent intent = new Intent();
                intent.setAction("com.torbelor.android.module.schedule.update");
                // Reaches the update receiver ScheduleMain registered for this action.
                main.sendBroadcast(intent);
                ToastUtils.showToast(main.context, ("删除成功")).show();
                break;
        }
    }
}
