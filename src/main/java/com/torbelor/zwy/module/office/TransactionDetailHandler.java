/*
 * Applies message codes 1 to 9 to WorkTransactionDetail's footer, no-data view, option-word
 * adapter and toasts on the handler's thread. After any message, known or not, needLoad is set to
 * true.
 */
package com.torbelor.zwy.module.office;

import android.os.Handler;
import android.os.Message;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.CrashHandler;
import com.torbelor.zwy.utils.ToastUtils;

class TransactionDetailHandler extends Handler {
    final WorkTransactionDetail detail;

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // 8 is View.GONE and 0 is View.VISIBLE; codes 1 and 2 have the same effect.
                detail.noDataView.setVisibility(8);
                detail.footerText.setVisibility(0);
                break;

            case 2:
                detail.noDataView.setVisibility(8);
                detail.footerText.setVisibility(0);
                break;

            case 3:
                detail.noDataView.setVisibility(8);
                ToastUtils.showToast(detail, detail.getString(R.string.server_error),
                        250);
                break;

            case 4:
                detail.noDataView.setVisibility(8);
                detail.showFooterCtrl(detail.footerView);
                break;

            case 5:
                detail.noDataView.setVisibility(8);
                // The current optionItems reference is passed to the adapter before notifying, so
                // a replaced list is also shown.
                detail.optionAdapter.setWords(detail.optionItems);
                detail.optionAdapter.notifyDataSetChanged();
                break;

            case 6:
                detail.hideFooterCtrl(detail.footerView);
                detail.noDataView.setVisibility(0);
                break;

            case 7:
                detail.hideFooterCtrl(detail.footerView);
                break;

            case 8:
                detail.hideFooterCtrl(detail.footerView);
                // Code 8 shows detail.optionText as the toast text.
                ToastUtils.showToast(detail, detail.optionText, 250);
                break;

            case 9:
                // msg.obj must be an Exception; CrashHandler turns it into the text that is shown.
                ToastUtils.showToast(detail,
                        CrashHandler.getErrorMessage(detail, (Exception) msg.obj), 250);
                break;
        }
        detail.needLoad = true;
    }

    TransactionDetailHandler(WorkTransactionDetail workreceivedetail) {
        detail = workreceivedetail;
    }
}
