/*
 * Reacts to each search text change by starting a contact load: empty text reloads everything, and
 * non-empty text runs a filtered load once the first result has arrived.
 */
package com.torbelor.zwy.module.zwy_address_book.localcontact;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AbsListView;

/**
 * 当前类注释:监听输入的文字
 * 
 */
class SearchTextWatcher implements TextWatcher {

	final LocalContactActivity activity;

	/**
	 * Creates a new instance of SearchTextWatcher.
	 * 
	 * @param contactsLocationActivity
	 */
	SearchTextWatcher(LocalContactActivity contactsLocationActivity) {
		activity = contactsLocationActivity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence search_text, int start, int before, int count) {
		// 列表的滚动设置
		if (activity.scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			activity.nudgeList();
		}

		if (search_text.length() == 0) {
			// 清空了搜索的内容
			activity.loadContacts(activity, false);
		} else {
			//过滤搜索联系人及号码
			if (activity.dataReady) {
				// Stored before the task starts, since LoadContactsTask reads it on the pool
				// thread.
				activity.searchKeyword = search_text.toString();
				activity.loadContacts(activity, true);
			}
		}
	}
}
