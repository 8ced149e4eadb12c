/*
 * Loads one page of audit mails and merges it into the activity's list. It builds an XML request
 * from the session and user fields, posts it, parses the reply into a PublicMailList, and then
 * updates activity.mails and totalCount. All UI work is left to the handler through codes: 3 for
 * no reply, 8 for a server error, 6 for empty, 4 for more pages, 7 for the last page, 2 and 5 for
 * done, and 9 for an exception.
 */
package com.torbelor.zwy.module.mailbox;

import com.torbelor.zwy.entity.PublicMail;
import com.torbelor.zwy.entity.PublicMailList;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.ContextLogger;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.PublicMailListXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * <p>审核邮件加载器</p>
 */
class AuditMailLoader implements Runnable {
    /**
     * Fetches one page of ten audit mails and reports each outcome to the handler as a numeric
     * code. totalCount holds the total row count.
     */
    final MailboxInterrogateActivity activity;

    AuditMailLoader(MailboxInterrogateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Holding activity.lock keeps two loads from interleaving their changes to mails and
        // totalCount.
        synchronized (activity.lock) {
            try {
                // The page size 10 here is also the code 4 threshold and the last-page multiplier
                // below, so all three must change together.
                String body = XmlWrapper.getAuditMailList(activity.globalApp.sessionId, activity.pageIndex, 10,
                        activity.globalApp.currentUser, activity.globalApp.userPhone, activity.globalApp.userId);

                String responseBody = HttpClientHelper.postXml(activity, body, activity.globalApp.sessionId);
                PublicMailList mailList = null;
                if (responseBody == null) {
                    activity.handler.sendEmptyMessage(3);
                } else {
                    mailList = PublicMailListXmlParser.getPublicMailListXmlParser().parse(StringUtils.toInputStream(responseBody));
                    ContextLogger.logError(activity, mailList.getRowCount() + "", null);
                }

                if (mailList.getResultcode().equals("1")) { // 服务器返回错误
                    activity.label = mailList.getErrormsg();
                    activity.handler.sendEmptyMessage(8);
                    return;
                }

                // This returns before mails is touched, so an empty reply leaves the list already
                // shown as it was.
                if (mailList.getRowCount() == 0) {
                    activity.handler.sendEmptyMessage(6);
                    return;
                }

                // getRowCount is the total across all pages, so any total above 10 means a second
                // page exists.
                if (mailList.getRowCount() > 10) {
                    activity.handler.sendEmptyMessage(4);
                }

                final PublicMail[] pMail = mailList.getPublicMail();

                // Page 1 replaces the list, which is how a pull-to-refresh drops earlier pages;
                // later pages append.
                if (activity.pageIndex == 1) {
                    activity.mails = new ArrayList<PublicMail>(Arrays.asList(pMail));
                } else {
                    for (PublicMail publicMail : pMail) {
                        activity.mails.add(publicMail);
                    }

                    // totalCount still holds the previous response's total here, because it is
                    // updated only below. With 25 rows on page 3, 30 >= 25, so code 7 hides the
                    // footer.
                    if (activity.pageIndex * 10 >= activity.totalCount) { // 全部加载完毕，去掉查看更多按钮
                        activity.handler.sendEmptyMessage(7);
                    }
                }

                activity.totalCount = mailList.getRowCount();

                // Code 2 restores the footer text and code 5 hands mails to the adapter, both on
                // the handler's thread.
                activity.handler.sendEmptyMessage(2);
                activity.handler.sendEmptyMessage(5);
            } catch (Exception e) {
                e.printStackTrace();
                // The exception travels as msg.obj so that code 9 can turn it into a toast.
                MessageUtils.sendMessage(activity.handler, 9, e);
                ContextLogger.logError(activity, "getEc网络异常", e);
            }
        }
    }
}
