package com.torbelor.zwy.module.office;

import android.os.Handler;
import android.os.Message;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.ContextLogger;
import com.torbelor.zwy.utils.CrashHandler;
import com.torbelor.zwy.utils.ToastUtils;

class TransactionListHandler extends Handler {
    final WorkTransactionActivity activity;

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            default:
                break;

            // Code 1 swaps the footer text for its progress bar while a page loads, and code 2
            // swaps them back. 8 is View.GONE and 0 is View.VISIBLE.
            case 1:
                activity.hideView(activity.emptyImage);
                activity.findViewById(R.id.txt_lstv_footter).setVisibility(8);
                activity.findViewById(R.id.prgb_lstv_footter).setVisibility(0);
                ContextLogger.logError(activity, (new StringBuilder(
                        String.valueOf(activity.pageIndex))).append("页加载数据开始").toString(), null);
                break;

            case 2:
                activity.hideView(activity.emptyImage);
                activity.findViewById(R.id.txt_lstv_footter).setVisibility(0);
                activity.findViewById(R.id.prgb_lstv_footter).setVisibility(8);
                ContextLogger.logError(activity, (new StringBuilder(
                        String.valueOf(activity.pageIndex))).append("页加载数据完成").toString(), null);
                break;

            case 3:
                activity.hideView(activity.emptyImage);
                activity.loadingLayout.setVisibility(8);
                ToastUtils.showToast(activity, activity.getString(R.string.server_error),
                        250);
                ContextLogger.logError(activity, "服务器出了异常", null);
                break;

            case 4:
                activity.hideView(activity.emptyImage);
                activity.loadingLayout.setVisibility(8);
                activity.showFooterCtrl(activity.footerView);
                ContextLogger.logError(activity, "大于20条数据", null);
                break;

            case 5:
                activity.hideView(activity.emptyImage);
                // The adapter is handed the items reference again because page 1 replaces items
                // with a new list object.
                activity.listAdapter.setDocs(activity.items);
                activity.listAdapter.notifyDataSetChanged();
                activity.loadingLayout.setVisibility(8);
                ContextLogger.logError(activity, "更新数据", null);
                break;

            case 6:
                activity.hideFooterCtrl(activity.footerView);
                activity.loadingLayout.setVisibility(8);
                activity.showView(activity.emptyImage);
                ContextLogger.logError(activity, "没有数据", null);
                break;

            case 7:
                activity.hideFooterCtrl(activity.footerView);
                break;

            case 8:
                activity.hideFooterCtrl(activity.footerView);
                activity.loadingLayout.setVisibility(8);
                ToastUtils.showToast(activity, activity.errorMsg, 250);
                ContextLogger.logError(activity, "服务器传输数据出错", null);
                break;

            case 9:
                activity.loadingLayout.setVisibility(8);
                // msg.obj must be the Exception passed with code 9; any other object fails this
                // cast.
                ToastUtils.showToast(activity,
                        CrashHandler.getErrorMessage(activity, (Exception) msg.obj), 250);
                ContextLogger.logError(activity, "服务器出了异常", null);
                break;

            case 10:
                // Code 10 redraws the list after TransactionLoadTask has set the adapter's read
                // ids.
                activity.listAdapter.notifyDataSetChanged();
                break;
        }
        // Set after every message, including unknown codes that fall to default.
        activity.firstLoad = true;
    }

    TransactionListHandler(WorkTransactionActivity workreceiveactivity) {
        activity = workreceiveactivity;
    }
}
