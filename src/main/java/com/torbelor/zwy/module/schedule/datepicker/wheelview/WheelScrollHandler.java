/*
 * Drives a wheel's scroll animation one message at a time: it advances the scroller, applies the
 * pixel change since the last step, and re-posts itself until the scroller finishes.
 */
package com.torbelor.zwy.module.schedule.datepicker.wheelview;

import android.os.Handler;
import android.os.Message;

/**
 * Scroll animation handler
 */
class WheelScrollHandler extends Handler {
	  
	final StrArrayWheelView wheelView;
  
	WheelScrollHandler(StrArrayWheelView wheelView) {
		this.wheelView = wheelView;
	}
    
    @Override
    public void handleMessage(Message msg) {
        wheelView.scroller.computeScrollOffset();
        int currY = wheelView.scroller.getCurrY();
        // The wheel moves by the previous minus the new scroller position, e.g. from 300 to 280
        // gives 20.
        int delta = wheelView.lastScrollY - currY;
        wheelView.lastScrollY = currY;
        if (delta != 0) {
            wheelView.doScroll(delta);
        }
        
        // scrolling is not finished when it comes to final Y
        // so, finish it manually 
        if (Math.abs(currY - wheelView.scroller.getFinalY()) < 1) {
            currY = wheelView.scroller.getFinalY();
            wheelView.scroller.forceFinished(true);
        }
        // Once finished, a what 0 message, as sent after a fling, justifies the wheel; any other
        // value ends scrolling.
        if (!wheelView.scroller.isFinished()) {
            wheelView.animationHandler.sendEmptyMessage(msg.what);
        } else if (msg.what == 0) {
            wheelView.justify();
        } else {
            wheelView.finishScrolling();
        }
    }
};
