/*
 * Opens WorkTransactionDetail's popup, anchored through showPopup, when the bound view is clicked.
 */
package com.torbelor.zwy.module.office;

import android.view.View;

class RefreshClickListener2 implements android.view.View.OnClickListener {
    final WorkTransactionDetail detail;

    public void onClick(View v) {
        detail.showPopup(detail.popupLayout);
    }

    RefreshClickListener2(WorkTransactionDetail workreceivedetail) {
        detail = workreceivedetail;
    }
}
