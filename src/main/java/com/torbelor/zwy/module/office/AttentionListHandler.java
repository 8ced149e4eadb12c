/*
 * Turns numbered status messages from the list loader and the load-more listener into UI changes
 * on the followed-documents screen. These cover the footer text and spinner, the loading layout,
 * the transaction image, toasts and adapter refreshes. Every message, handled or not, ends by
 * setting canLoad back to true.
 */
package com.torbelor.zwy.module.office;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.CrashHandler;
import com.torbelor.zwy.utils.ToastUtils;

class AttentionListHandler extends Handler {
    final WorkAttentionListActivity listActivity;

    AttentionListHandler(WorkAttentionListActivity activity) {
        listActivity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

        // 1 is sent by the load-more click before fetching; both footer views are hidden.
        case 1:
            listActivity.showView(listActivity.transactionImage);
            listActivity.findViewById(R.id.txt_lstv_footter).setVisibility(View.GONE);
            listActivity.findViewById(R.id.prgb_lstv_footter).setVisibility(View.GONE);

            break;
        // 2 follows a successful page: footer text shown, spinner hidden.
        case 2:
            listActivity.showView(listActivity.transactionImage);
            listActivity.findViewById(R.id.txt_lstv_footter).setVisibility(View.VISIBLE);
            listActivity.findViewById(R.id.prgb_lstv_footter).setVisibility(View.GONE);
            break;

        // 3 means the server returned no response.
        case 3:
            listActivity.showView(listActivity.transactionImage);
            listActivity.loadingLayout.setVisibility(View.GONE);
            ToastUtils.showToast(listActivity, listActivity.getString(R.string.server_error),250);
            break;
        // 4 means the total exceeds one page of 10 rows, so the load-more footer is shown.
        case 4:
            listActivity.showView(listActivity.transactionImage);
            listActivity.loadingLayout.setVisibility(View.GONE);
            listActivity.showFooterCtrl(listActivity.footerView);
            break;
        // 5 pushes the current attentionList into the adapter; the loader sends it right after 2.
        case 5:
            listActivity.showView(listActivity.transactionImage);
            listActivity.adapter.setDocs(listActivity.attentionList);
            listActivity.adapter.notifyDataSetChanged();
            listActivity.loadingLayout.setVisibility(View.GONE);
            break;
        // 6 means zero rows: footer and transaction image are hidden.
        case 6:
            listActivity.hideFooterCtrl(listActivity.footerView);
            listActivity.loadingLayout.setVisibility(View.GONE);
            listActivity.hideView(listActivity.transactionImage);
            break;
        // 7 means the last page has been reached.
        case 7:
            listActivity.hideFooterCtrl(listActivity.footerView);
            break;
        // 8 shows the server's error text, which the loader stores in keyword before sending.
        case 8:
            listActivity.hideFooterCtrl(listActivity.footerView);
            listActivity.loadingLayout.setVisibility(View.GONE);
            ToastUtils.showToast(listActivity, listActivity.keyword,250);
            break;
        // 9 carries the exception in msg.obj and shows a message derived from it.
        case 9:
            listActivity.loadingLayout.setVisibility(View.GONE);
            ToastUtils.showToast(listActivity, CrashHandler.getErrorMessage(listActivity, (Exception) msg.obj),250);
            break;
        default:
            break;
        }
        listActivity.canLoad = true;
    }
}
