/*
 * Keeps a ScrollView from taking touches that land inside one chosen child, so that child can
 * scroll by itself. The hit test compares each event's raw screen coordinates with the child's
 * on-screen rectangle.
 */
package com.torbelor.zwy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 内含可自行滚动的子控件的ScrollView: 触摸落在该子控件上时不拦截, 让子控件自己滚动
 */
public class SpecialScrollView extends ScrollView {

    private View specialView;

    public SpecialScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置自行滚动的子控件
     * 
     * @param view
     */
    public void setSpecialView(View view) {
        specialView = view;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the event with the child; any touch outside it gets the
        // ScrollView's normal interception.
        if (specialView != null && isOnSpecialView(ev)) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isOnSpecialView(MotionEvent ev) {
        int[] location = new int[2];
        specialView.getLocationOnScreen(location);
        float x = ev.getRawX();
        float y = ev.getRawY();
        // Left and top edges count as inside, right and bottom do not: a child at screen y 300
        // with height 200 covers y 300 to 499.
        return x >= location[0] && x < location[0] + specialView.getWidth()
            && y >= location[1] && y < location[1] + specialView.getHeight();
    }
}
