/*
 * Toggles speech on the detail screen: one tap starts speaking and swaps the button image, the
 * next pauses and swaps it back. canPlay records which of the two comes next.
 */
package com.torbelor.zwy.module.notice;

import android.view.View;

import com.torbelor.android.R;

class PlayClickListener implements android.view.View.OnClickListener {
    
    PlayClickListener(NoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.canPlay) {
            activity.playButton.setBackgroundResource(R.drawable.iflytek_play);
            activity.canPlay = false;
            activity.player.speak();
        } else {
            activity.playButton.setBackgroundResource(R.drawable.iflytek_start);
            activity.player.pause();
            activity.canPlay = true;
        }
    }

    final NoticeDetailActivity activity;
}
