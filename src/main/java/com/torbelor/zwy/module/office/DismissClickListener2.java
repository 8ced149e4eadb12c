/*
 * Closes WorkTransactionDetail's popup window when the bound view is clicked.
 */
package com.torbelor.zwy.module.office;

import android.view.View;

class DismissClickListener2 implements android.view.View.OnClickListener {
    final WorkTransactionDetail detail;

    public void onClick(View v) {
        detail.popupWindow.dismiss();
    }

    DismissClickListener2(WorkTransactionDetail workreceivedetail) {
        detail = workreceivedetail;
    }
}
