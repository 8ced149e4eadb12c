/*
 * Fetches one page of up to 10 frequent words on a worker thread for the detail screen's popup
 * list. It posts codes to submitHandler that line up with DetailUiHandler's cases: 3 for no reply,
 * 8 for a server error, 6 for no rows, 4 when more pages exist, 7 on the last page, 2 and 5 after
 * a success, and 9 with the exception. Page 1 replaces optionItems and later pages append to it.
 * totalCount is kept for LoadMoreClickListener.
 */
package com.torbelor.zwy.module.office;

import com.torbelor.zwy.entity.FrequentWord;
import com.torbelor.zwy.entity.FrequentWordList;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.FrequentWordListXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 常用词加载器。
 * 
 * 本类使用子线程加载常用词列表数据。
 * 
 */
class FrequentWordLoader implements Runnable {
	
	final WorkInterrogateDetail detail;
	
	FrequentWordLoader(WorkInterrogateDetail detail) {
		this.detail = detail;
	}
	
	@Override
	public void run() {
		// Loads sharing the detail's lock run one after the other, so appends to optionItems do
		// not interleave.
		synchronized (detail.lock) {
			FrequentWordList interrogateList = null;
			try {
				// 获取常用词列表
				String xml = XmlWrapper.getFrequentWord(detail.pageIndex,
						10, detail.app.currentUser, detail.app.userPhone,
						detail.app.userId);
				LogUtils.logVerbose("wll","获取常用词管理列表"+" 请求 = " + xml);
				String respXml = HttpClientHelper.postUrl(
						AppConfig.url("http://203.0.113.10:8081/neptune/oa_queryTOaCommonwordsList.action"),
						detail, xml, detail.app.sessionId);
				LogUtils.logVerbose("wll","获取常用词管理列表"+ " 响应 = " + respXml);
				// With no reply only code 3 is sent; interrogateList stays null, so the later
				// block is skipped.
				if (respXml == null) {
					detail.submitHandler.sendEmptyMessage(3);
				} else {
					interrogateList = FrequentWordListXmlParser
							.getWordListXmlParser().parse(
									StringUtils.normalize(respXml));
					LogUtils.logVerbose("wll","获取常用词管理列表"+" 集合 = "+interrogateList.toString());
				}
				if(interrogateList != null){
					// Comparing with the literal first handles a null result code without
					// throwing.
					if ("1".equals(interrogateList.getResultcode())) {
						detail.optionText = interrogateList.getErrormsg();
						detail.submitHandler.sendEmptyMessage(8);
					} else if (interrogateList.getRowCount() == 0) {
						detail.submitHandler.sendEmptyMessage(6);
					} else {
						// totalCount is updated before the last-page check below, unlike the
						// document list loader, so the check uses this response's total.
						detail.totalCount = interrogateList.getRowCount();
						if (interrogateList.getRowCount() > 10) {
							detail.submitHandler.sendEmptyMessage(4);
						}
						FrequentWord[] interrogate = interrogateList.getFrequentWord();
						// For later pages the rows are appended. Example: pageIndex 3 with a total
						// of 25 gives 30 >= 25, so code 7 hides the footer.
						if (1 != detail.pageIndex) {
							for (FrequentWord docInfo : interrogate) {
								detail.optionItems.add(docInfo);
							}
							// current page is last one, need to disable load button
							if (detail.pageIndex * 10 >= detail.totalCount) {
								detail.submitHandler.sendEmptyMessage(7);
							}
						} else {
							// Page 1 (including a refresh) starts a new list from the returned
							// array, dropping earlier pages.
							detail.optionItems = new ArrayList<FrequentWord>(
									Arrays.asList(interrogate));
						}
						// Sent in this order: code 2 resets the footer, then code 5 gives
						// optionItems to the adapter.
						detail.submitHandler.sendEmptyMessage(2);
						detail.submitHandler.sendEmptyMessage(5);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				// The exception goes in msg.obj because the handler casts it back to Exception to
				// build the toast text.
				MessageUtils.sendMessage(detail.submitHandler, 9, e);
			}
		}
	}
}
