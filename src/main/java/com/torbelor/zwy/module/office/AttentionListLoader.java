/*
 * Fetches one page of followed documents from the server, parses the XML reply and merges the rows
 * into the activity's attentionList. It reports each outcome to the activity's handler as a
 * numbered message. Runs of this loader hold the activity's lock, so their updates to page, offset
 * and the list do not interleave. Page 1 replaces the list; later pages append to it.
 */
package com.torbelor.zwy.module.office;

import com.torbelor.zwy.entity.DocInfo;
import com.torbelor.zwy.entity.DocInfoList;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.NewDocInfoListXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.util.ArrayList;
import java.util.Arrays;

class AttentionListLoader implements Runnable {
    final WorkAttentionListActivity listActivity;

    AttentionListLoader(WorkAttentionListActivity activity) {
        listActivity = activity;
    }

    public void run() {
        synchronized (listActivity.lock) {

            try {

                // The request asks for the current page with a page size of 10 and identifies the
                // user by name, phone and id.
                String requestXml = XmlWrapper.queryAttentionDocument(listActivity.page, 10, listActivity.app.currentUser,
                        listActivity.app.userPhone, listActivity.app.userId);
                LogUtils.logDebug("wk", "获取已关注公文的列表 请求 = " + requestXml);
                String responseXml = HttpClientHelper.postUrl(AppConfig.url("http://203.0.113.10:8081/neptune/doc_queryFocusDocument.action"),
                        listActivity, requestXml, listActivity.app.sessionId);
                LogUtils.logDebug("wk", "获取已关注公文的列表 响应 = " + responseXml);
                DocInfoList result = null;
                // A null response sends 3 and leaves result null, so none of the later branches
                // run.
                if (responseXml == null) {
                    listActivity.handler.sendEmptyMessage(3);
                } else {

                    NewDocInfoListXmlParser parser1 = NewDocInfoListXmlParser.getDocInfoListXmlParser();

                    result = parser1.parse(StringUtils.normalize(responseXml));
                    LogUtils.logDebug("wk", "获取已关注公文的列表 集合 = "+result.toString());
                }
                if (result != null) {
                    // Result code "1" is the server's error path. Its message goes into keyword
                    // before 8 is sent, so the handler can show it.
                    if ("1".equals(result.getResultcode())) {

                        listActivity.keyword = result.getErrormsg();

                        listActivity.handler.sendEmptyMessage(8);

                    } else if (result.getRowCount() == 0) {

                        listActivity.handler.sendEmptyMessage(6);

                    } else {

                        // More than 10 rows in total means another page exists, so 4 shows the
                        // load-more footer.
                        if (result.getRowCount() > 10) {

                            listActivity.handler.sendEmptyMessage(4);

                        }
                        DocInfo[] rows = result.getDocInfo();

                        if (listActivity.page != 1) {

                            for (DocInfo row : rows) {

                                listActivity.attentionList.add(row);

                            }
                            // offset still holds the total from the previous load here. Example:
                            // with 23 rows, page 3 gives 30 >= 23, so 7 hides the footer.
                            if (listActivity.page * 10 >= listActivity.offset) {

                                listActivity.handler.sendEmptyMessage(7);

                            }
                        } else {

                            // Page 1 builds a fresh list from the rows, discarding earlier pages.
                            listActivity.attentionList = new ArrayList<DocInfo>(Arrays.asList(rows));

                        }
                        // offset keeps the server's total row count, which the load-more listener
                        // compares against page * 10.
                        listActivity.offset = result.getRowCount();
                        // 2 and then 5 update the footer and hand the merged list to the adapter,
                        // queued in that order.
                        listActivity.handler.sendEmptyMessage(2);
                        listActivity.handler.sendEmptyMessage(5);
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                // Any failure, including in parsing, reaches the handler as 9 with the exception
                // attached.
                MessageUtils.sendMessage(listActivity.handler, 9, ex);
            }
        }
    }
}
