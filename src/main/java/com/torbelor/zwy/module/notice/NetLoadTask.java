/*
 * Fetches one page of notices from the server on a pool thread and reports each outcome to
 * NoticeActivity through uiHandler messages. It builds an XML request from the session and user
 * fields plus queryStart and pageIndex with a page size of 10, posts it, and parses the reply into
 * a PublicInfoList. Page 1 replaces noticeList while later pages append to it; totalCount is then
 * updated and the list redrawn. Every path ends by posting a message, and UiHandler's handling of
 * it sets canLoad back to true.
 */
package com.torbelor.zwy.module.notice;

import android.text.TextUtils;

import com.torbelor.zwy.entity.PublicInfo;
import com.torbelor.zwy.entity.PublicInfoList;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.ContextLogger;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.PublicInfoListXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.util.ArrayList;
import java.util.Arrays;

class NetLoadTask implements Runnable {

    NetLoadTask(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Loads queued close together run one after another rather than together, since each one
        // reads and writes pageIndex, noticeList and totalCount.
        synchronized (activity.loadLock) {
            String serviceUrl = "";
            String xmlRequestString = "";
            String xmlResponseString = "";
            PublicInfoList infoList = null;
            try {
                xmlRequestString = XmlWrapper.getNoticeList(
                        activity.app.sessionId,
                        activity.queryStart, activity.pageIndex, 10,
                        activity.app.currentUser,
                        activity.app.userPhone,
                        activity.app.userId);
                serviceUrl = activity.app.sessionId;
                xmlResponseString = HttpClientHelper.postXml(activity,
                        xmlRequestString, serviceUrl);
                LogUtils.logDebug("wk", "政府公告 返回 " + xmlResponseString);
                // An empty or null reply is reported as a backend error and nothing is parsed.
                if (TextUtils.isEmpty(xmlResponseString)) {
                    activity.uiHandler.sendEmptyMessage(NoticeActivity.SHOW_BACKEND_ERROR);
                    return;
                } else
                    infoList = PublicInfoListXmlParser
                            .getPublicInfoListXmlParser().parse(
                                    StringUtils.toInputStream(xmlResponseString));
                // A result code of "1" is treated as a server error; its message is stored in
                // errorMsg for UiHandler's toast.
                if (infoList.getResultcode().equals("1")) {
                    activity.errorMsg = infoList.getErrormsg();
                    activity.uiHandler.sendEmptyMessage(NoticeActivity.SHOW_SERVER_ERROR);
                    return;
                }
                if (infoList.getRowcount() == 0) {
                    activity.uiHandler.sendEmptyMessage(NoticeActivity.NO_DATA_MESSAGE);
                    return;
                }
                // A total above 10 rows means more than one page, so UiHandler is told to show the
                // footer.
                if (infoList.getRowcount() > 10)
                    activity.uiHandler.sendEmptyMessage(NoticeActivity.SHOW_HAS_MORE_MESSAGE);
                PublicInfo publicInfo[] = infoList.getPublicinfo();
                // Later pages append. For example, pageIndex 3 with totalCount 25 appends the rows
                // and, since 30 is at least 25, sends NO_MORE_DATA. totalCount here still holds
                // the previous reply's value, because it is only updated afterwards.
                if (activity.pageIndex != 1) {
                    PublicInfo pageItems[] = publicInfo;
                    int count = pageItems.length;
                    for (int index = 0; index < count; index++) {
                        PublicInfo item = pageItems[index];
                        activity.noticeList.add(item);
                    }

                    if (activity.pageIndex * 10 >= activity.totalCount)
                        activity.uiHandler.sendEmptyMessage(NoticeActivity.NO_MORE_DATA);
                } else {
                    // Page 1, on first load or refresh, replaces the list with a resizable
                    // ArrayList copy so that later pages can add to it.
                    activity.noticeList = new ArrayList(
                            Arrays.asList(publicInfo));
                }
                activity.totalCount = infoList.getRowcount();
                activity.uiHandler.sendEmptyMessage(NoticeActivity.SHOW_LOAD_END);
                activity.uiHandler.sendEmptyMessage(NoticeActivity.UPDATE_LIST_DATA);
            } catch (Exception exception) {
                exception.printStackTrace();
                MessageUtils.sendMessage(activity.uiHandler, NoticeActivity.SHOW_REQUEST_ERROR,
                        exception);
                ContextLogger.logError(activity, "getEc网络异常", exception);
            }
            return;
        }
    }

    final NoticeActivity activity;
}
