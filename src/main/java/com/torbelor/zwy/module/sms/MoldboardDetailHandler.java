/*
 * Shows on UpdateMoldboardDetailActivity the outcome posted by TemplateDataLoader: what 1 after
 * activity.items is filled, 3 with the caught Exception in obj, and 4 for a missing reply or a
 * result code of "1". Each handled case first dismisses the shared progress dialog, then either
 * hands items to the adapter and redraws the list or toasts an error.
 */
package com.torbelor.zwy.module.sms;

import android.os.Handler;
import android.os.Message;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.ContextLogger;
import com.torbelor.zwy.utils.CrashHandler;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.ToastUtils;

/**
 * 模板详情列表Handler
 *
 */
class MoldboardDetailHandler extends Handler {
    final UpdateMoldboardDetailActivity activity;

    MoldboardDetailHandler(UpdateMoldboardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ProgressDialogHelper.getInstance().dismissDialog();
                activity.adapter.setItems(activity.items);
                activity.adapter.notifyDataSetChanged();
                break;
            case 3:
                ProgressDialogHelper.getInstance().dismissDialog();
                Exception e = (Exception) msg.obj;
                // CrashHandler turns the exception into user-facing text, using the activity as
                // context.
                String message = CrashHandler.getErrorMessage(activity, e);
                ToastUtils.showToast(activity, message);
                break;
            case 4:
                ProgressDialogHelper.getInstance().dismissDialog();
                String errorMessage2 = activity.getString(R.string.server_error);
                ToastUtils.showToast(activity, errorMessage2);
                // Only case 4 also logs; what values other than 1, 3 and 4 are ignored and leave
                // the progress dialog showing.
                ContextLogger.logError(activity, "服务器出了异常", null);
                break;
        }
    }
}
