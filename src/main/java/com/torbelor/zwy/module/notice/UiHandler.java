/*
 * Applies the results of background loads to NoticeActivity's views on the main thread, with one
 * case per message code from NoticeActivity. Load begin and end swap the footer's text and
 * progress bar. Error and no-data codes hide the loading layout and show a toast, while
 * UPDATE_LIST_DATA gives noticeList to the adapter. After any message, including unknown codes,
 * canLoad is set back to true so the next loadNotices call can start a request.
 */
package com.torbelor.zwy.module.notice;

import static com.torbelor.zwy.module.notice.NoticeActivity.*;

import android.os.Handler;
import android.os.Message;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.ContextLogger;
import com.torbelor.zwy.utils.CrashHandler;
import com.torbelor.zwy.utils.ToastUtils;

class UiHandler extends Handler {

    UiHandler(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case SHOW_LOAD_BEGIN:
                activity.hideView(activity.noticeImage);
                // 8 is View.GONE and 0 is View.VISIBLE, so the footer text is hidden while its
                // progress bar is shown; SHOW_LOAD_END reverses this.
                activity.findViewById(R.id.txt_lstv_footter).setVisibility(8);
                activity.findViewById(R.id.prgb_lstv_footter).setVisibility(0);
                // The log line starts with the current page number, for example "2" for the second
                // page.
                ContextLogger.logError(activity, (new StringBuilder())
                        .append(activity.pageIndex).append("页加载数据开始").toString(), null);
                break;
            case SHOW_LOAD_END:
                activity.hideView(activity.noticeImage);
                activity.findViewById(R.id.txt_lstv_footter).setVisibility(0);
                activity.findViewById(R.id.prgb_lstv_footter).setVisibility(8);
                ContextLogger.logError(activity, (new StringBuilder())
                        .append(activity.pageIndex).append("页加载数据完成").toString(), null);
                break;
            // An empty reply leaves the list as it was; only the loading layout is hidden and a
            // toast is shown.
            case SHOW_BACKEND_ERROR:
                activity.hideView(activity.noticeImage);
                activity.loadingLayout.setVisibility(8);
                ToastUtils.showToast(activity, activity.getString(R.string.server_error));
                ContextLogger.logError(activity, "服务器出了异常", null);
                break;
            case SHOW_HAS_MORE_MESSAGE:
                activity.hideView(activity.noticeImage);
                activity.loadingLayout.setVisibility(8);
                activity.showFooterCtrl(activity.footerView);
                ContextLogger.logError(activity, "大于20条数据", null);
                break;
            case UPDATE_LIST_DATA:
                activity.hideView(activity.noticeImage);
                activity.loadingLayout.setVisibility(8);
                // NetLoadTask sets noticeList before posting this code, so it is non-null here.
                activity.adapter.setData(activity.noticeList);
                activity.adapter.notifyDataSetChanged();
                ContextLogger.logError(activity, "更新数据", null);
                break;
            // No rows came back, so the footer is hidden and the empty-state image is shown in
            // place of the list.
            case NO_DATA_MESSAGE:
                activity.hideFooterCtrl(activity.footerView);
                activity.showView(activity.noticeImage);
                activity.loadingLayout.setVisibility(8);
                ToastUtils.showToast(activity, activity.getString(R.string.date_error));
                ContextLogger.logError(activity, "没有数据", null);
                break;
            // Sent for a later page once pageIndex × 10 reaches the previous total, for example
            // page 3 with 25 rows.
            case NO_MORE_DATA:
                activity.hideFooterCtrl(activity.footerView);
                break;
            case SHOW_SERVER_ERROR:
                activity.hideFooterCtrl(activity.footerView);
                activity.loadingLayout.setVisibility(8);
                // errorMsg is set by NetLoadTask just before it posts this code.
                ToastUtils.showToast(activity, activity.errorMsg);
                break;
            case SHOW_REQUEST_ERROR:
                activity.loadingLayout.setVisibility(8);
                // message.obj carries the exception NetLoadTask caught, which CrashHandler turns
                // into text.
                ToastUtils.showToast(activity, CrashHandler.getErrorMessage(activity, (Exception) message.obj));
                ContextLogger.logError(activity, "服务器出了异常", null);
                break;
            case REFRESH_LIST:
                activity.adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        // Runs after every case, so handling any code lets the next loadNotices call start a
        // request.
        activity.canLoad = true;
    }

    final NoticeActivity activity;
}
