/*
 * Handles every sync result on the UI thread for LocalPhoneSycActivity. Each message first deletes
 * the temporary vCard file and resets the upload controls, then updates labels or shows a toast
 * for its code. Counts are written as a fixed prefix plus a number, the format
 * SyncChoiceOnDismissListener parses back.
 */
package com.torbelor.zwy.menu.more;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torbelor.zwy.utils.DateUtils;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.ToastUtils;

import java.io.File;

class SyncHandler extends Handler {
    final LocalPhoneSycActivity activity;

    SyncHandler(LocalPhoneSycActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The file at vcfPath is removed on every message, so a downloaded file never outlives the
        // step that reports on it.
        if (!TextUtils.isEmpty(activity.vcfPath)) {
            File file = new File(activity.vcfPath);
            if (file.exists()) {
                file.delete();
            }
        }
        // These resets run before the switch, so a code that needs the animation again, such as 2,
        // restarts it inside its case.
        activity.toastText.setText("");
        activity.uploadLayout.setClickable(true);
        activity.uploadImage.clearAnimation();

        switch (msg.what) {
            case 4:
                ToastUtils.showToast(activity, "同步云端成功");
                // The local count is reloaded from the contact manager on the UI thread rather
                // than read from activity.contacts.
                activity.localCountText.setText("手机端"
                        + activity.contactManager
                        .loadAllItems(activity)
                        .size());
                break;
            case 3:
                ToastUtils.showToast(activity, "同步云端失败");
                break;
            case 2:
                // The animation was just cleared, so it is started again while loadRunnable
                // reloads data.
                activity.uploadImage
                        .startAnimation(activity.uploadAnimation);
                activity.updateTimeText
                        .setText("最后一次更新时间:"
                                + DateUtils
                                .formatDateTime(System
                                        .currentTimeMillis()));
                // The cloud count comes from the static totalCount field, not from the summary
                // text.
                activity.cloudCountText.setText("云端"
                        + LocalPhoneSycActivity.totalCount);
                ToastUtils.showToast(activity, "云端同步成功");
                activity.uploadLayout.setClickable(true);
                // loadRunnable runs on its own thread, so its results reach this handler as a
                // later message.
                new Thread(
                        activity.loadRunnable)
                        .start();
                break;
            case 1:
                ToastUtils.showToast(activity, "云端同步失败");
                break;
            case 7:
                ToastUtils.showToast(
                        activity,
                        "通讯录为空，无法同步至云端");
                break;
            // cloudSummary needs at least three comma-separated fields, or the split indexes throw.
            // For example, "x.vcf,,15" keeps path x.vcf, leaves the time text unchanged and shows
            // count 15.
            case 6:
                LogUtils.logDebug("wk",
                        " 从云端取数据数量  上次更新时间"
                                + activity.cloudSummary);
                if (!TextUtils.isEmpty(activity.cloudSummary
                        .split(",")[1])
                        && !activity.cloudSummary
                        .split(",")[1]
                        .equals("null")) {
                    activity.updateTimeText
                            .setText("最后一次更新时间:"
                                    + activity.cloudSummary
                                    .split(",")[1]);
                }
                activity.cloudCountText.setText("云端"
                        + activity.cloudSummary
                        .split(",")[2]);
                // Field 0 becomes pendingPath, which SyncChoiceOnDismissListener requires before
                // it starts a download.
                activity.pendingPath = activity.cloudSummary
                        .split(",")[0];
                // Only the exact text "0" triggers this notice; other counts just update the
                // label.
                if (activity.cloudSummary
                        .split(",")[2]
                        .equals("0")) {// 云端无通讯录
                    ToastUtils.showToast(
                            activity,
                            "您还没有同步通讯录至云端");
                }
                break;
            case 5:
                ToastUtils.showToast(activity, "获取云端通讯录信息失败");
                break;
            case -1:
                // contacts is filled by LoadLocalContactsTask before it posts -1.
                activity.localCountText.setText("手机端"
                        + activity.contacts.size());
                break;
        }
    }
}
