/*
 * Runs on a pool thread and rebuilds both phone-keyed maps from every stored record: type "0" goes
 * to white and any other type to black. It then sends message 0 to the activity's handler. If the
 * read throws, it returns before sending, so the adapters stay as they were.
 */
package com.torbelor.zwy.menu.more.avoiddisturb.blackwhitelist;

import com.torbelor.zwy.entity.AvoidPerson;
import com.torbelor.zwy.entity.ZwyContact;
import com.torbelor.zwy.utils.MessageUtils;

import java.util.HashMap;
import java.util.Iterator;

class LoadContactsTask implements Runnable {

	final AvoidListActivity activity;

	LoadContactsTask(AvoidListActivity avoidListActivity) {
		activity = avoidListActivity;
	}

	public void run() {
		try {
			activity.blackContacts = new HashMap();
			activity.whiteContacts = new HashMap();
			// 实例化黑白名单集合
			activity.persons = activity.dao.getAllDialogueRecords();// 读取所有免打扰联系人
		} catch (Exception exception) {
			return;
		}
		// 把联系人集合转换为map
		for (Iterator iterator = activity.persons.iterator(); iterator
				.hasNext();) {
			AvoidPerson person = (AvoidPerson) iterator.next();
			// A later record with the same phone replaces the earlier one in the same map.
			if (person.getType().equals("0")) {// 白名单
				activity.whiteContacts.put(person.getPhone(), new ZwyContact(
						person));
			} else {// 黑名单
				activity.blackContacts.put(person.getPhone(), new ZwyContact(
						person));
			}
		}
		// The handler hands the maps to the adapters on the main thread.
		// 发送消息，刷新列表
		MessageUtils.sendMessage(activity.handler,
				0, null);
	}
}
