/*
 * Fetches one page of up to 10 pending documents on a worker thread and reports the outcome
 * through numbered messages on the activity's handler. It builds a request XML from the page
 * number and user fields, posts it, parses the reply into a DocInfoList, then fills or extends
 * interrogateList. Page 1 replaces the list and later pages append to it. The handler then
 * refreshes the footer and the adapter.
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

/**
 * 待审公文加载器。
 * 
 * 本类使用子线程加载来文数据。
 * 
 */
class DocListLoader implements Runnable {
	
	final WorkInterrogateActivity activity;

	DocListLoader(WorkInterrogateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Holding the activity's lock means two loads (for example a refresh and a load-more) run
		// one after the other and do not interleave their list updates.
		synchronized (activity.lock) {
			try {
				String xml = XmlWrapper.getNewDocList(activity.page,
						10, activity.app.currentUser, activity.app.userPhone,
						activity.app.userId);
				String respXml = HttpClientHelper.postUrl(
						AppConfig.url("http://203.0.113.10:8081/neptune/doc_queryToAuditDocument.action"),
						activity, xml, activity.app.sessionId);
				LogUtils.logDebug("wk","待审公文响应" + respXml);
				DocInfoList list = null;
				// A null reply gives code 3 (server error); list stays null, so the method returns
				// right after with nothing changed.
				if (respXml == null) {
					activity.handler.sendEmptyMessage(3);
				} else {
					list = NewDocInfoListXmlParser.getDocInfoListXmlParser()
							.parse(StringUtils.normalize(respXml));
				}
				if (list == null) {
					return;
				}
				// A result code of "1" means the server reported an error, and its message is
				// placed in keyword for the code 8 toast. A null result code throws here and ends
				// in the catch as code 9.
				if (list.getResultcode().equals("1")) {
					activity.keyword = list.getErrormsg();
					activity.handler.sendEmptyMessage(8);
				} else if (list.getRowCount() == 0) {
					activity.handler.sendEmptyMessage(6);
				} else {
					// getRowCount is the total number of matches, not the size of this page, so a
					// count above 10 means more pages exist and code 4 shows the load-more footer.
					if (list.getRowCount() > 10) {
						activity.handler.sendEmptyMessage(4);
					}
					DocInfo[] items = list.getDocInfo();
					// For later pages the new rows are appended. The last-page check uses offset,
					// which still holds the total from the previous response, e.g. page 3 with
					// offset 25 gives 30 >= 25 and code 7 hides the footer.
					if (1 != activity.page) {
						for (DocInfo item : items) {
							activity.interrogateList.add(item);
						}
						// current page is last one, need to disable load button
						if (activity.page * 10 >= activity.offset) {
							activity.handler.sendEmptyMessage(7);
						}
					} else {
						activity.interrogateList = new ArrayList<DocInfo>(Arrays
								.asList(items));
					}
					// The total is stored for the next page's check; then code 2 resets the footer
					// and code 5 pushes the list to the adapter.
					activity.offset = list.getRowCount();
					activity.handler.sendEmptyMessage(2);
					activity.handler.sendEmptyMessage(5);
				}
			} catch (Exception e) {
				e.printStackTrace();
				MessageUtils.sendMessage(activity.handler, 9, e);
				ContextLogger.logError(activity, "getEc网络异常", e);
			}
		}
	}
}
