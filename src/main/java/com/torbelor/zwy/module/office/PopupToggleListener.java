/*
 * Toggles WorkActivity's popup window: a click while it shows dismisses it; otherwise it opens as
 * a drop-down anchored to moreButton.
 */
package com.torbelor.zwy.module.office;

import android.view.View;

class PopupToggleListener implements View.OnClickListener {
    final WorkActivity activity;
    PopupToggleListener(WorkActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
            return;
        }
        activity.popupWindow.showAsDropDown(activity.moreButton);
    }
}
