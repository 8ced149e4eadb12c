/*
 * Click listener that dismisses the dialog held in the static field ActionConstants.dialog,
 * whichever instance the listener was constructed with.
 */
package com.torbelor.zwy.view;

import android.view.View;

/**
 * 消失对话框监听
 */

class DismissClickListener implements View.OnClickListener {

    /**
     * 对外部类的引用
     */
    final ActionConstants owner;

    DismissClickListener(ActionConstants actionconstants) {
        owner = actionconstants;
    }

    @Override
    public void onClick(View view) {
        ActionConstants.dialog.dismiss();
    }
}
