/*
 * Turns touch gestures on a wheel into scrolling: a drag moves the wheel directly, a fling starts
 * the wheel's scroller and hands the animation to its message handler, and a touch during
 * scrolling stops it.
 */
package com.torbelor.zwy.module.schedule.datepicker.wheelview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener
 */
class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
    
	final StrArrayWheelView wheelView;
    
    WheelGestureListener(StrArrayWheelView wheelView) {
        this.wheelView = wheelView;
    }
    
    @Override
    public boolean onDown(MotionEvent e) {
        // Only while scrolling does a touch stop the scroller and drop pending animation messages;
        // otherwise false leaves the gesture unconsumed.
        if (wheelView.isScrollingPerformed) {
            wheelView.scroller.forceFinished(true);
            wheelView.clearMessages();
            return true;
        }
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        
    	wheelView.lastScrollY = wheelView.currentItem * wheelView.getItemHeight() + wheelView.scrollingOffset;

        // A cyclic wheel flings with no practical bound either way; otherwise the range is 0 to
        // the full list height.
        int maxY = (wheelView.isCyclic ? Integer.MAX_VALUE : wheelView.adapter.getItemsCount() * wheelView.getItemHeight());
        int minY = wheelView.isCyclic ? -maxY : 0;
        
        wheelView.scroller.fling(0, wheelView.lastScrollY, 0, (int) -velocityY / 2, 
                         0, 0, minY, maxY);

        // Message 0 makes the handler justify the wheel once the fling ends.
        wheelView.setNextMessage(0);
        return true;
    }
    
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        wheelView.startScrolling();
        wheelView.doScroll((int) -distanceY);
        return true;
    }
}
