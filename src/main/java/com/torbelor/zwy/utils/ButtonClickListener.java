/*
 * One listener is shared by the popup's three buttons. The two function buttons forward the click
 * to the client's listener, which can tell them apart by view id, and every click, cancel
 * included, then dismisses the popup.
 */
package com.torbelor.zwy.utils;

import android.view.View;

import com.torbelor.android.R;

class ButtonClickListener implements View.OnClickListener {
    final ThreeButtonPopupWindow popupWindow;

    ButtonClickListener(ThreeButtonPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_func_one:
                popupWindow.clickListener.onClick(v);
                break;
            case R.id.btn_func_two:
                popupWindow.clickListener.onClick(v);
                break;
        }
        // Runs after the client callback, so the popup is still showing while that callback
        // executes.
        popupWindow.dismiss();
    }
}
