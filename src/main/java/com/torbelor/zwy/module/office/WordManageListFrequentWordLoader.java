/*
 * Background loader for one page of the frequent-word list in WordManageListAC. Under the
 * activity's lock it posts a request for 10 rows of the current page and parses the XML reply. It
 * updates the activity's wordList and offset. Every outcome is reported only as a numbered message
 * to the activity's handler, which does the UI work on the main thread.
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

class WordManageListFrequentWordLoader implements Runnable {
	final WordManageListAC activity;

	WordManageListFrequentWordLoader(final WordManageListAC activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		FrequentWordList wordList = null;
		// Other code that synchronizes on this same lock cannot run while a page is being loaded.
		synchronized (activity.lock) {
			try {
				String reqXmlString = XmlWrapper.getFrequentWord(
						activity.page, 10,
						activity.app.currentUser, activity.app.userPhone,
						activity.app.userId);

				LogUtils.logVerbose("wll", "获取常用词管理列表 请求 = " + reqXmlString);

				String respXmlString = HttpClientHelper.postUrl(
						AppConfig.url("http://203.0.113.10:8081/neptune/oa_queryTOaCommonwordsList.action"), activity,
						reqXmlString, activity.app.sessionId);

				LogUtils.logVerbose("wll", "获取常用词管理列表 响应 = " + respXmlString);

				// A null response means no reply. Message 3 shows a server error, and because
				// wordList stays null, the rest is skipped.
				if (respXmlString == null) {
					activity.handler.sendEmptyMessage(3);
				} else {
					FrequentWordListXmlParser xmlParser = FrequentWordListXmlParser
							.getWordListXmlParser();

					wordList = xmlParser.parse(StringUtils
							.decodeResponse(respXmlString));

					LogUtils.logVerbose("wll", "获取常用词管理列表 集合 = "
							+ wordList.toString());
				}

				if (wordList != null) {
					// Result code 1 is a server-reported error; its text is stored in searchText
					// for message 8 to show.
					if ("1".equals(wordList.getResultcode())) {
						activity.searchText = wordList.getErrormsg();
						activity.handler.sendEmptyMessage(8);
					} else if (wordList.getRowCount() == 0) {
						activity.handler.sendEmptyMessage(6);
					} else {
						// offset holds the total row count from the server, not a position; the
						// paging check compares against it.
						activity.offset = wordList.getRowCount();

						// 由于返回的数字大于显示的数字，开启分页浏览
						if (wordList.getRowCount() > 10) {
							activity.handler.sendEmptyMessage(4);
						}

						FrequentWord[] words = wordList.getFrequentWord();

						// Pages after the first are appended to the existing list, while page 1
						// replaces it.
						if (activity.page != 1) {
							for (FrequentWord word : words) {
								activity.wordList.add(word);
							}

							// Example: with offset 23, page 3 gives 30 >= 23, so message 7 hides
							// the paging footer; page 2 gives 20 and keeps it.
							if (activity.page * 10 >= activity.offset) {
								// 关闭分页浏览
								activity.handler.sendEmptyMessage(7);
							}
						} else {
							activity.wordList = new ArrayList<>(
									Arrays.asList(words));
						}

						// These are sent only after wordList is updated, so message 5 hands the
						// new list to the adapter.
						activity.handler.sendEmptyMessage(2);
						activity.handler.sendEmptyMessage(5);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();

				// Any exception from the request or the parsing reaches the handler as message 9,
				// with the exception as its object.
				MessageUtils.sendMessage(activity.handler, 9, ex);
			}
		}
	}
}
