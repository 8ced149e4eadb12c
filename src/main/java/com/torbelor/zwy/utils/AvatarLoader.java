/*
 * Runnable that fetches a member's avatar address from the server, stores it in AppDatabase and
 * broadcasts a contacts-refresh intent. It then hands AvatarUiUpdateTask to the activity's UI
 * thread, which draws the image or the default avatar. run waits for postXml's result and touches
 * the ImageView only through runOnUiThread.
 */
package com.torbelor.zwy.utils;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

class AvatarLoader implements Runnable {
    // 用户电话号码
    private final String userPhone;
    // 用户岗位代码
    private final String userCode;
    // 图片展示框
    private final ImageView avatarView;
    private final Activity activity;

    AvatarLoader(final String userPhone, final String userCode, final Activity activity, final ImageView avatarView) {
        this.userPhone = userPhone;
        this.userCode = userCode;
        this.activity = activity;
        this.avatarView = avatarView;
    }

    @Override
    public void run() {
        String url = XmlWrapper.getAvatarAddr(this.userPhone, this.userCode);
        try {
            // The database update and the broadcast happen only for a non-empty reply, but the UI
            // task is posted either way, so an empty reply shows the default avatar.
            final String avatarAddr = HttpClientHelper.postXml(this.activity, url, null);
            // 空则不更新数据
            if (!StringUtils.isEmpty(avatarAddr)) {
                AppDatabase appDb = new AppDatabase(activity);
                appDb.updateMemberAvatar(avatarAddr,
                        this.userPhone,
                        this.userCode);

                // 发出更新联系人的头像的广播
                Intent updateAvatar = new Intent("com.torbelor.zwy.dialogue.contacts.refresh");
                activity.sendBroadcast(updateAvatar);
            }

            // 更新UI
            activity.runOnUiThread(new AvatarUiUpdateTask(this, avatarAddr, activity, avatarView));
        } catch (Exception e) {
            // Any failure, including one in the database update, skips the UI task, so the view
            // keeps whatever it showed before.
            e.printStackTrace();
        }
    }
}
