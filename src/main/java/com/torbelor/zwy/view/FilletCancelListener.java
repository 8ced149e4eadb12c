/*
 * Click listener that dismisses the FilletDialog it was built with. FilletDialog attaches it to
 * the cancel button in its update layout, which is mode 2.
 */
package com.torbelor.zwy.view;

import android.view.View;

/**
 * 取消按钮监听
 * 
 */
class FilletCancelListener implements View.OnClickListener {

    /**
     * dialog
     */
    final FilletDialog dialog;

    FilletCancelListener(FilletDialog filletdialog) {
        dialog = filletdialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
