/*
 * Background loader for one page of handled documents in WorkTransactionEndActivity. Holding the
 * activity's lock, it requests 10 rows for pageIndex, parses the XML into a DocInfoList and
 * updates items and totalCount. Each outcome goes to the activity's handler as a numbered message,
 * and progress is logged through ContextLogger.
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

// 加载公文任务回调类
class WorkTransactionEndDocLoader implements Runnable {
	final WorkTransactionEndActivity activity;

	WorkTransactionEndDocLoader(final WorkTransactionEndActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Other code that synchronizes on the same lock cannot run while pageIndex, items and
		// totalCount are being changed.
		synchronized (activity.lock) {
			DocInfoList docInfoList = null;

			try {
				// 发送数据
				String xmlString = XmlWrapper.getNewDocList(
						activity.pageIndex, 10,
						activity.app23.currentUser, activity.app23.userPhone,
						activity.app23.userId);

				String respXmlString = HttpClientHelper.postUrl(
						AppConfig.url("http://203.0.113.10:8081/neptune/doc_queryDidDocument.action"), activity, xmlString,
						activity.app23.sessionId);

				LogUtils.logDebug("wk", "已办公文响应" + respXmlString);

				// 服务器未响应
				if (respXmlString == null) {
					activity.handler.sendEmptyMessage(3);
					// A null reply sends message 3 and returns at once, so no further message
					// follows.
					return;
				} else {
					docInfoList = NewDocInfoListXmlParser
							.getDocInfoListXmlParser().parse(StringUtils
							.decodeResponse(respXmlString));

					ContextLogger.logError(activity, docInfoList.getRowCount()
							+ "", null);
				}

				// Result code 1 marks a server-side error; its text is kept in errorMsg for
				// message 8.
				if (docInfoList.getResultcode().equals("1")) {
					activity.errorMsg = docInfoList.getErrormsg();
					activity.handler.sendEmptyMessage(8);
				} else {
					// 没有数据
					if (docInfoList.getRowCount() == 0) {
						activity.handler.sendEmptyMessage(6);
					} else {
						// 返回的数据大于一页，开启的分页浏览按钮
						if (docInfoList.getRowCount() > 10) {
							// Message 4 shows the paging footer whenever the total exceeds one
							// page of 10.
							activity.handler.sendEmptyMessage(4);
						}

						DocInfo[] docInfo = docInfoList.getDocInfo();

						// A later page appends to items; page 1 replaces items with a new list.
						if (activity.pageIndex != 1) {
							for (DocInfo info : docInfo) {
								activity.items.add(info);
							}

							// At this point totalCount still holds the previous load's count,
							// because it is updated only below. Example: totalCount 25 at
							// pageIndex 3 gives 30 >= 25 and sends 7.
							if (activity.pageIndex * 10 >= activity.totalCount) {
								activity.handler.sendEmptyMessage(7);
							}
						} else {
							activity.items = new ArrayList<>(
									Arrays.asList(docInfo));
						}

						// The stored total is what WorkTransactionEndNextPageListener compares
						// against before it loads another page.
						activity.totalCount = docInfoList.getRowCount();
						activity.handler.sendEmptyMessage(2);
						activity.handler.sendEmptyMessage(5);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();

				// Exceptions reach the handler as message 9 with the exception attached, and are
				// also logged.
				MessageUtils.sendMessage(activity.handler, 9, ex);

				ContextLogger.logError(activity, "getEc网络异常", ex);
			}
		}
	}
}
