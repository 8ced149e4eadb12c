/*
 * Click listener that dismisses the AlertDialog it was built with. DialogHelper.showViewDialog
 * attaches it to the content view, so a tap on that view closes the dialog.
 */
package com.torbelor.zwy.view;

import android.app.AlertDialog;
import android.view.View;

/**
 * 消失Dialog
 * 
 */
class AlertDismissListener implements View.OnClickListener {

    /**
     * dialog
     */
    private final AlertDialog dialog;

    AlertDismissListener(AlertDialog alertdialog) {
        dialog = alertdialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
