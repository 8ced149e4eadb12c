/*
 * Background loader for one page of frequent words offered as options in WorkTransactionDetail.
 * Holding the detail's lock, it requests 10 rows for pageIndex and parses the XML reply. It then
 * updates optionItems and totalCount and signals each outcome through numbered messages to
 * loadHandler. This thread never touches views.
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

class WorkTransactionDetailFrequentWordLoader implements Runnable {
	final WorkTransactionDetail detail;

	WorkTransactionDetailFrequentWordLoader(
			final WorkTransactionDetail detail) {
		this.detail = detail;
	}

	@Override
	public void run() {
		FrequentWordList wordList = null;

		// The load runs under detail.lock, so other code locking on it waits until pageIndex,
		// totalCount and optionItems are consistent.
		synchronized (detail.lock) {
			try {
				String reqXmlString = XmlWrapper.getFrequentWord(
						detail.pageIndex, 10,
						detail.app.currentUser, detail.app.userPhone,
						detail.app.userId);

				LogUtils.logVerbose("wll", "获取常用词管理列表 请求 = " + reqXmlString);

				String respXmlString = HttpClientHelper.postUrl(
						AppConfig.url("http://203.0.113.10:8081/neptune/oa_queryTOaCommonwordsList.action"), detail, reqXmlString,
						detail.app.sessionId);

				LogUtils.logVerbose("wll", "获取常用词管理列表 响应 = " + respXmlString);

				// With no reply, message 3 reports a server error; wordList stays null, so no
				// further messages are sent.
				if (respXmlString == null) {
					detail.loadHandler.sendEmptyMessage(3);
				} else {
					FrequentWordListXmlParser xmlParser = FrequentWordListXmlParser
							.getWordListXmlParser();

					wordList = xmlParser.parse(StringUtils
							.decodeResponse(respXmlString));

					LogUtils.logVerbose("wll", "获取常用词管理列表 集合 = "
							+ wordList.toString());
					
				}
				if (wordList != null) {
					if ("1".equals(wordList.getResultcode())) {
						// 检查到异常无需数据
						detail.optionText = wordList.getErrormsg();
						// Message 8 displays the error text just stored in optionText.
						detail.loadHandler.sendEmptyMessage(8);
					} else {
						if (wordList.getRowCount() == 0) {
							detail.loadHandler.sendEmptyMessage(6);
						} else {
							// totalCount is the server's total row count, which the next-page
							// listener also checks before advancing.
							detail.totalCount = wordList.getRowCount();

							// 由于返回的数字大于显示的数字，开启分页浏览
							if (wordList.getRowCount() > 10) {
								detail.loadHandler.sendEmptyMessage(4);
							}

							FrequentWord[] frequentWords = wordList
									.getFrequentWord();

							// A later page appends its rows to optionItems; page 1 replaces the
							// list with a new ArrayList built from the returned array.
							if (detail.pageIndex != 1) {
								for (FrequentWord frequentWord : frequentWords) {
									detail.optionItems.add(frequentWord);
								}

								// Example: totalCount 15 at pageIndex 2 gives 20 >= 15, so message
								// 7 hides the paging footer; at pageIndex 1, the else branch never
								// checks this.
								if (detail.pageIndex * 10 >= detail.totalCount) {
									// 关闭分页浏览
									detail.loadHandler.sendEmptyMessage(7);
								}
							} else {
								detail.optionItems = new ArrayList<>(
										Arrays.asList(frequentWords));
							}

							// Message 2 restores the footer text, and 5 refreshes the list from
							// optionItems after it has been updated.
							detail.loadHandler.sendEmptyMessage(2);
							detail.loadHandler.sendEmptyMessage(5);
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				// Exceptions are passed to loadHandler as message 9, with the exception as the
				// message object.
				MessageUtils.sendMessage(detail.loadHandler, 9, ex);
			}
		}
	}
}
