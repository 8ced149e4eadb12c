/*
 * Handles messages sent to playHandler, which is given to SpeechPlayer. Code 1 shows a toast and
 * resets the play button image and canPlay, so the next tap starts speaking again.
 */
package com.torbelor.zwy.module.notice;

import android.os.Handler;
import android.os.Message;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.ToastUtils;

class PlayStateHandler extends Handler {    
    PlayStateHandler(NoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // Any other code is ignored.
            case 1:
                ToastUtils.showToast(activity, "播放完成");
                activity.playButton.setBackgroundResource(R.drawable.iflytek_start);
                activity.canPlay = true;
                break;            
        }
    }
    final NoticeDetailActivity activity;
}
