/*
 * Click listener that dismisses the FilletDialog it holds; FilletDialog attaches it to the cancel
 * button in mode 1.
 */
package com.torbelor.zwy.view;

import android.view.View;

/**
 * 隐藏Dialog
 * 
 * 
 */
class FilletDismissListener implements View.OnClickListener {

    final FilletDialog dialog;

    FilletDismissListener(FilletDialog filletdialog) {
        dialog = filletdialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
