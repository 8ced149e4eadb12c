/*
 * Background load of all contacts, gated by the activity's loaded flag. A run starts only when no
 * earlier load is still waiting for ContactsLoadHandler; requests that arrive in the meantime are
 * dropped, not queued.
 */
package com.torbelor.zwy.module.zwy_address_book.localcontact;

import java.util.List;

import com.torbelor.zwy.utils.MessageUtils;

/**
 * 
 * 当前类注释:后台线程查询所有联系人
 * 
 */
class LoadContactsTask implements Runnable {
	final LocalContactActivity activity;
	private final boolean filtered;

	/**
	 * Creates a new instance of LoadContactsTask.
	 * 
	 * @param ac
	 * @param filtered
	 */
	LoadContactsTask(LocalContactActivity ac, boolean filtered) {
		this.activity = ac;
		this.filtered = filtered;
	}

	@Override
	public void run() {
		if (activity.loaded) {
			activity.setLoaded(false);
			if (activity.allContacts != null && !activity.allContacts.isEmpty()) {
				activity.allContacts = activity.contactDao.loadAllItems(activity);
			} else {
				activity.allContacts = activity.contactDao.loadAllItems(activity);
			}
			// The full list is cached on the application before any filtering, so the item-click
			// bound check counts every contact.
			activity.app.setContacts(activity.allContacts);

			if (filtered) {
				//输入联系人姓名 或号码，匹配模糊搜索，解析后直接填充列表
				List filteredList = activity.filterContacts(activity.searchKeyword, activity.allContacts);
				// Both branches send what 1, so filtered and unfiltered results take the same path
				// in the handler.
				MessageUtils.sendMessage(activity.handler, 1, filteredList);
			} else {
				MessageUtils.sendMessage(activity.handler, 1, activity.allContacts);
			}

		}
	}
}
