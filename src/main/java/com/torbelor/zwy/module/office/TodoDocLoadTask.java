/*
 * Fetches one page of to-do documents for WorkTransactionActivity and merges it into the
 * activity's items under activity.lock, reporting progress to the activity's handler. The codes it
 * sends (2 to 9) are the ones TransactionListHandler switches on. Page 1 replaces the list and
 * later pages append, while totalCount tracks the server's total row count. Exceptions are
 * reported as code 9 with the exception as the message object.
 */
package com.torbelor.zwy.module.office;

import com.torbelor.zwy.entity.DocInfo;
import com.torbelor.zwy.entity.DocInfoList;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.ContextLogger;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.NewDocInfoListXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.util.ArrayList;
import java.util.Arrays;

class TodoDocLoadTask implements Runnable {
    final WorkTransactionActivity activity;

    public void run() {
        synchronized (activity.lock) {

            try {
                // Requests page pageIndex with 10 rows; the same 10 is used in the row-count and
                // last-page checks below.
                String paratent = XmlWrapper.getNewDocList(activity.pageIndex, 10, activity.app.currentUser,
                        activity.app.userPhone, activity.app.userId);
                String strUrl = AppConfig.url("http://203.0.113.10:8081/neptune/doc_queryTODODocument.action");
                String result = HttpClientHelper.postUrl(strUrl, activity,
                        paratent, activity.app.sessionId);
                LogUtils.logDebug("wk", "待办公文响应" + result);
                DocInfoList docInfoList = null;
                // With no response, code 3 is sent and docInfoList stays null, so the branches
                // below are skipped.
                if (result == null) {
                    activity.handler.sendEmptyMessage(3);
                } else {
                    docInfoList = NewDocInfoListXmlParser.getDocInfoListXmlParser().parse(
                            StringUtils.prepareXml(result));
                    LogUtils.logDebug("wk", "待办公文集合" + docInfoList.toString());

                }
                if (docInfoList != null)
                    if ("1".equals(docInfoList.getResultcode())) {
                        activity.errorMsg = docInfoList.getErrormsg();
                        activity.handler.sendEmptyMessage(8);
                    } else if (docInfoList.getRowCount() == 0) {
                        activity.handler.sendEmptyMessage(6);
                    } else {
                        // Row count is the total across pages: 15 rows sends 4 so the footer's
                        // load-more control is shown.
                        if (docInfoList.getRowCount() > 10) {
                            activity.handler.sendEmptyMessage(4);
                        }
                        // 赋值给list
                        DocInfo[] docInfos = docInfoList.getDocInfo();
                        if (activity.pageIndex != 1) {
                            for (DocInfo info : docInfos) {
                                activity.items.add(info);
                            }

                            // The comparison uses the previous totalCount, since it is overwritten
                            // only afterwards: page 2 with 18 stored gives 20 >= 18 and sends 7 to
                            // hide the footer.
                            if ((activity.pageIndex * 10) >= activity.totalCount) {
                                activity.handler.sendEmptyMessage(7);
                            }
                        } else {
                            // Copying into an ArrayList is needed because the list from
                            // Arrays.asList rejects the add calls made for later pages.
                            activity.items = new ArrayList<DocInfo>(Arrays.asList(docInfos));
                        }
                        activity.totalCount = docInfoList.getRowCount();
                        activity.handler.sendEmptyMessage(2);
                        // Code 2 restores the footer text and code 5 rebinds the adapter to items;
                        // both come after items is updated.
                        activity.handler.sendEmptyMessage(5);
                    }
            } catch (Exception e) {
                e.printStackTrace();
                MessageUtils.sendMessage(activity.handler, 9, e);
                ContextLogger.logError(activity, "getEc网络异常", e);
            }

        }
    }

    TodoDocLoadTask(WorkTransactionActivity workreceiveactivity) {
        activity = workreceiveactivity;
    }


}
