/*
 * Gesture listener that acts only on flings. A left swipe opens targetClass and finishes the
 * current activity, if the guard allows it; the default guard always does. A right swipe finishes
 * the current activity when enabled is true, and then relaunches targetClass with a fade animation
 * if restartAfterClose is true. Every other gesture callback does nothing and returns false.
 */
package com.torbelor.zwy.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.torbelor.android.R;

@SuppressLint("NewApi")
/**
 * 左右手势监听
 */
public class SwipeGestureListener implements GestureDetector.OnGestureListener {

    private Activity activity;
    private Class targetClass;
    private SwipeGuard guard;
    /**
     * Copied into the left-swipe intent only when non-null.
     */
    private Bundle extras;
    /**
     * This is a boxed Boolean; null counts as false, as it does for enabled.
     */
    private Boolean restartAfterClose;
    private Boolean enabled;

    /**
     * 左右手势监听
     * 
     * @param activity
     * @param targetClassName
     * @param enabled
     */
    public SwipeGestureListener(Activity activity, Class targetClassName, Boolean enabled) {
        this.activity = activity;
        this.targetClass = targetClassName;
        // The default guard never blocks the left swipe.
        this.guard = new AlwaysAllowSwipeGuard(this);
        this.enabled = enabled;
    }

    @Override
    public boolean onDown(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {

        // Left swipe: the finger moves more than 250 px toward smaller x, and the horizontal speed
        // is above 200. For example, x going from 600 to 300 gives 300, which passes.
        if (event1.getX() - event2.getX() > 250 && Math.abs(velocityX) > 200) {
            if (targetClass != null && guard != null && guard.allowSwipe()) {
                Intent intent = new Intent(activity, targetClass);
                if (extras != null) {
                    intent.putExtras(extras);
                }

                // The new activity is started before this one finishes, so it replaces the current
                // screen.
                activity.startActivityForResult(intent, 0);
                activity.finish();

            }
        } else if (event2.getX() - event1.getX() > 250 && Math.abs(velocityX) > 200) {
            // A null or false enabled ignores right swipes entirely.
            if (enabled != null && enabled) {
                activity.finish();

                if (restartAfterClose != null && restartAfterClose) {
                    Intent intent = new Intent(activity, targetClass);
                    activity.startActivity(intent);
                    // Called right after startActivity so that the fade animations apply to this
                    // transition.
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }

            }
        }
        // Every fling is reported as unconsumed, even when it opened or closed a screen.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent arg0) {
    }

    @Override
    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        return false;
    }

}
