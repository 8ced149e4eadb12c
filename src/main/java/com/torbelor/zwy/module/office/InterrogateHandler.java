/*
 * Maps each message code to changes on the interrogate screen: footer, loading layout, empty
 * image, adapter and toasts. Most cases also write a log line. After any message, including
 * unknown codes, canLoad is set back to true.
 */
package com.torbelor.zwy.module.office;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.ContextLogger;
import com.torbelor.zwy.utils.CrashHandler;
import com.torbelor.zwy.utils.ToastUtils;

class InterrogateHandler extends Handler {
    final WorkInterrogateActivity interrogateActivity;

    InterrogateHandler(WorkInterrogateActivity activity) {
        interrogateActivity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        // 1: a page load has started. The footer spinner is shown, its text hidden, and the page
        // number logged.
        case 1:
            interrogateActivity.hideView(interrogateActivity.interrogateImage);
            interrogateActivity.findViewById(R.id.txt_lstv_footter).setVisibility(View.GONE);
            interrogateActivity.findViewById(R.id.prgb_lstv_footter).setVisibility(View.VISIBLE);
            ContextLogger.logError(interrogateActivity, interrogateActivity.page + "页加载数据开始", null);
            break;
        // 2: the page finished. Footer text shown, spinner hidden.
        case 2:
            interrogateActivity.hideView(interrogateActivity.interrogateImage);
            interrogateActivity.findViewById(R.id.txt_lstv_footter).setVisibility(View.VISIBLE);
            interrogateActivity.findViewById(R.id.prgb_lstv_footter).setVisibility(View.GONE);
            ContextLogger.logError(interrogateActivity, interrogateActivity.page + "页加载数据完成", null);
            break;
        // 3: no server response, so a server-error toast is shown.
        case 3:
            interrogateActivity.hideView(interrogateActivity.interrogateImage);
            interrogateActivity.loadingLayout.setVisibility(View.GONE);
            ToastUtils.showToast(interrogateActivity, interrogateActivity.getString(R.string.server_error),250);
            ContextLogger.logError(interrogateActivity, "服务器出了异常", null);
            break;
        // 4 shows the load-more footer because more rows remain.
        case 4:
            interrogateActivity.hideView(interrogateActivity.interrogateImage);
            interrogateActivity.loadingLayout.setVisibility(View.GONE);
            interrogateActivity.showFooterCtrl(interrogateActivity.footerView);
            ContextLogger.logError(interrogateActivity, "大于20条数据", null);
            break;
        // 5 binds interrogateList to the adapter and redraws it.
        case 5:
            interrogateActivity.hideView(interrogateActivity.interrogateImage);
            interrogateActivity.adapter.setDocs(interrogateActivity.interrogateList);
            interrogateActivity.adapter.notifyDataSetChanged();
            interrogateActivity.loadingLayout.setVisibility(View.GONE);
            ContextLogger.logError(interrogateActivity, "更新数据", null);
            break;
        // 6: no rows. Only this case shows the empty image; the footer is hidden.
        case 6:
            interrogateActivity.showView(interrogateActivity.interrogateImage);
            interrogateActivity.hideFooterCtrl(interrogateActivity.footerView);
            interrogateActivity.loadingLayout.setVisibility(View.GONE);
            ContextLogger.logError(interrogateActivity, "没有数据", null);
            break;
        // 7 only hides the footer, for when the last page is reached.
        case 7:
            interrogateActivity.hideFooterCtrl(interrogateActivity.footerView);
            break;
        // 8 shows the text kept in keyword, so keyword must be set before this message is sent.
        case 8:
            interrogateActivity.hideFooterCtrl(interrogateActivity.footerView);
            interrogateActivity.loadingLayout.setVisibility(View.GONE);
            ToastUtils.showToast(interrogateActivity, interrogateActivity.keyword,250);
            ContextLogger.logError(interrogateActivity, "服务器传输数据出错", null);
            break;
        // 9 expects an Exception in msg.obj; any other object type makes the cast throw.
        case 9:
            interrogateActivity.loadingLayout.setVisibility(View.GONE);
            ToastUtils.showToast(interrogateActivity, CrashHandler.getErrorMessage(interrogateActivity, (Exception) (msg.obj)),250);
            ContextLogger.logError(interrogateActivity, "服务器出了异常", null);
            break;
        // 10 comes from InterrogateLoader after the read ids reach the adapter, and only redraws
        // the list.
        case 10:
            interrogateActivity.adapter.notifyDataSetChanged();
            break;
        default:
            break;
        }
        interrogateActivity.canLoad = true;
    }
}
