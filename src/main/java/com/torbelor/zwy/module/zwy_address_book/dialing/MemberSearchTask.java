/*
 * On a worker thread, closes the search gate, queries the "member_" plus eccode table for the
 * typed keyword, and hands the resulting list to the handler as message 2, whose handling reopens
 * the gate.
 */
package com.torbelor.zwy.module.zwy_address_book.dialing;

import java.util.ArrayList;

import com.torbelor.zwy.utils.MessageUtils;

class MemberSearchTask implements Runnable {

	/** 外部类 */
	final DialingActivity activity;
	/** 关键字 */
	private final String keyword;

	MemberSearchTask(DialingActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public void run() {
		activity.setSearchEnabled(false);
		ArrayList list = activity.appDatabase.queryByNameFlag("member_" + activity.info.getEccode(), keyword, true);
		MessageUtils.sendMessage(activity.messageHandler, 2, list);
	}

}
