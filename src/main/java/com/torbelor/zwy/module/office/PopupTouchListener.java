/*
 * Closes WorkActivity's popup when a touch lands outside it.
 */
package com.torbelor.zwy.module.office;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
    final WorkActivity activity;
    PopupTouchListener(WorkActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View arg0, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            activity.popupWindow.dismiss();
            // Returning true consumes the outside touch; every other event returns false and is
            // left to normal handling.
            return true;
        }
        return false;
    }
}
