/*
 * Touch listener on the popup's content view that dismisses the popup when a touch is released
 * above the top of the lin_popwindow panel.
 */
package com.torbelor.zwy.utils;

import android.view.MotionEvent;
import android.view.View;

import com.torbelor.android.R;

class OutsideTouchListener implements View.OnTouchListener {

    final ThreeButtonPopupWindow popupWindow;

    OutsideTouchListener(ThreeButtonPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int height = popupWindow.contentView.findViewById(R.id.lin_popwindow).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // With the panel's getTop at 900 px, a release at y 400 dismisses the popup and a
            // release at 950 does not. Returning true consumes every touch on the view.
            if (y < height) {
                popupWindow.dismiss();
            }
        }
        return true;
    }
}
