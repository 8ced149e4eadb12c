/*
 * Click listener that dismisses the AlertDialog passed in; DialogHelper.showImageDialog sets it on
 * the image so that a tap closes the image dialog.
 */
package com.torbelor.zwy.view;

import android.app.AlertDialog;
import android.view.View;

class ImageDismissListener implements View.OnClickListener {
    /**
     * 图片展示
     */
    private final AlertDialog dialog;

    ImageDismissListener(AlertDialog alertdialog) {
        dialog = alertdialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
