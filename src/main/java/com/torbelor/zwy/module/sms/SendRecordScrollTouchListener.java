/*
 * Watches drag moves on SendRecordDetailsActivity's receiver ScrollView and shows the activity's
 * dialog when the view is dragged to the bottom, if position is 1. The reached flag latches that
 * bottom state so repeated move events don't reopen the dialog. It resets only after the view
 * scrolls back strictly between top and bottom.
 */
package com.torbelor.zwy.module.sms;

import android.view.MotionEvent;
import android.view.View;

/**
 * ScrollView滚动监听事件
 *
 */
class SendRecordScrollTouchListener implements View.OnTouchListener {
    final SendRecordDetailsActivity activity;
    boolean reached;

    SendRecordScrollTouchListener(SendRecordDetailsActivity activity) {
        this.activity = activity;
        reached = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // 滚动到达底部的时候 执行展开 否则不执行
                int scrollY = v.getScrollY();
                int height = v.getHeight();
                int scrollViewMeasuredHeight = activity.receiverScroll.getChildAt(0).getMeasuredHeight();
                // Bottom means scroll offset plus visible height exactly equals the content's
                // measured height, e.g. 500 + 400 == 900.
                if (((scrollY + height) == scrollViewMeasuredHeight)) {
                    // 展开
                    if (!reached) {
                        reached = true;
                        if (activity.position == 1) {
                            if (!(activity.dialog.isShowing())) {
                                activity.dialog.show();
                            }
                        }
                    }
                } else if (scrollY > 0 && scrollY < (scrollViewMeasuredHeight - height)) {
                    reached = false;
                }

                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the ScrollView still scrolls.
        return false;
    }
}
