/*
 * Reloads the member list as the search box changes, acting only after each edit is applied; the
 * other two callbacks do nothing.
 */
package com.torbelor.zwy.module.addressbook;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * @Description：邮件联系人搜索框输入监听器，输入为空时列出全部成员
 * 
 */
class MailSearchWatcher implements TextWatcher {

	final AddressBookMailActivity activity;

	MailSearchWatcher(AddressBookMailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Trimming makes input of only spaces count as empty, and "  abc " searches for "abc".
		String key = s.toString().trim();
		// An empty key is passed as null rather than "", which loadMembers treats as no filter, so
		// all members are listed.
		activity.loadMembers(TextUtils.isEmpty(key) ? null : key);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
