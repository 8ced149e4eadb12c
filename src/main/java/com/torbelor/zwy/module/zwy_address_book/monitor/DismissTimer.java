/*
 * Countdown whose ticks do nothing. When it ends, it posts message 1 to CustomLayout's handler to
 * remove the card, and it skips posting if that handler is null.
 */
package com.torbelor.zwy.module.zwy_address_book.monitor;

import android.os.CountDownTimer;

import com.torbelor.zwy.utils.MessageUtils;

class DismissTimer extends CountDownTimer {
    DismissTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
        if (CustomLayout.handler != null) {
            MessageUtils.sendMessage(CustomLayout.handler, 1, null);
            this.cancel();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

}
