/*
 * Handler that turns sync events into UI changes, working through the statics on ActionConstants
 * and the ProgressDialogHelper singleton. Code 100 refreshes the progress bar, 101 shows a
 * progress dialog and starts the sync, and 102 finishes the sync and saves the SIM serial. Codes
 * 8005 and 8006 bracket the check for whether an update is needed, with msg.arg1 choosing the
 * outcome. Code 8007 reports an error. GlobalApp.initialized is set to true at 101 and back to
 * false at 102.
 */
package com.torbelor.zwy.view;

import android.os.Handler;
import android.os.Message;

import com.torbelor.android.R;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.module.zwy_address_book.zwycontact.ZwyContactActivity;
import com.torbelor.zwy.utils.DeviceUtils;
import com.torbelor.zwy.utils.PreferenceUtils;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.ToastUtils;

/**
 * 自动同步的handler
 */

class SyncHandler extends Handler {
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                // 更新进度条
                ActionConstants.syncManager.progressDialog.setProgress(ActionConstants.syncManager.progress);
                break;
            case 101:
                // 开始下载同步
                ProgressDialogHelper.getInstance().showProgressDialog(ActionConstants.context,
                    ActionConstants.context.getResources().getString(R.string.syncing_will_cost_30_seconds), false);
                GlobalApp.initialized = true;
                ActionConstants.syncManager.startSync();
                break;
            case 102:
                // 下载同步完成
                ProgressDialogHelper.getInstance().dismissDialog();
                ToastUtils.showToast(ActionConstants.context,
                    ActionConstants.context.getResources().getString(R.string.sync_complete));
                ZwyContactActivity.needReload = false;
                GlobalApp.initialized = false;
                // The SIM serial is stored under "SIM_NO" in the "personalinfo" preferences only
                // after a completed sync.
                PreferenceUtils.putString2(ActionConstants.context, "personalinfo",
                    "SIM_NO", DeviceUtils.getSimSerialNumber(ActionConstants.context));
                // ActionConstants.send() runs last, after the flags and preferences above have
                // been updated.
                ActionConstants.send();
                break;
            case 8005:
                // 是否需要更新
                ProgressDialogHelper.getInstance().showProgressDialog(ActionConstants.context,
                    ActionConstants.context.getResources().getString(R.string.checking_is_need_to_sync), false);
                break;
            case 8006:
                // 是否需要更新完成
                ProgressDialogHelper.getInstance().dismissDialog();
                // arg1 values 1 to 4 map to a connection error, a server text, an update prompt
                // and "no update needed"; any other value only closes the progress dialog.
                switch (msg.arg1) {
                    case 1:
                        ToastUtils.showToast(ActionConstants.context,
                            ActionConstants.context.getString(R.string.connect_exception));
                        break;
                    case 2:
                        // msg.obj + "" turns a null obj into the text "null" instead of failing.
                        ToastUtils.showToast(ActionConstants.context, msg.obj + "");
                        break;
                    case 3:
                        // The text is kept in syncManager.message before showUpdatePrompt runs,
                        // after the toast.
                        ActionConstants.syncManager.message = msg.obj.toString();
                        ToastUtils.showToast(ActionConstants.context, msg.obj + "");
                        ActionConstants.syncManager.showUpdatePrompt();
                        break;
                    case 4:
                        ToastUtils.showToast(ActionConstants.context,
                            ActionConstants.context.getResources().getString(R.string.no_need_to_update));
                        break;
                }
                break;
            case 8007:
                // 同步流程出现异常
                if(ProgressDialogHelper.getInstance() != null) {
                    ProgressDialogHelper.getInstance().dismissDialog();
                }
                ToastUtils.showToast(ActionConstants.context,
                    ActionConstants.context.getResources().getString(R.string.process_appear_exception));
            // Case 8007 falls through to here, and this branch only breaks, so unknown codes are
            // ignored.
            default:
                break;
        }

    }
}
