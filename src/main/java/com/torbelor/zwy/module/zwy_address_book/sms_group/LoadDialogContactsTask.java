/*
 * Background loader that fills SmsGroupAddDialogActivity.selectedList from a source chosen by
 * where: device contacts for "local", and for "group" either ZwyContactActivity.contacts or the
 * enterprise tables. It posts message 0 first and message 1 at the end, which tells
 * DialogMessageHandler to bind the list. When activityCode is 1, conversation members replace any
 * earlier result. If either enterprise table is empty it posts 2 instead and returns.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_group;

import com.torbelor.zwy.entity.ZwyContact;
import com.torbelor.zwy.entity.ZwyMember;
import com.torbelor.zwy.module.zwy_address_book.zwycontact.ZwyContactActivity;
import com.torbelor.zwy.utils.MessageUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

class LoadDialogContactsTask implements Runnable {
	final SmsGroupAddDialogActivity activity;

	LoadDialogContactsTask(SmsGroupAddDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List contacts = null;

		MessageUtils.sendMessage(this.activity.handler, 0, null);
		activity.userInfo = activity.selectionStore.getPersonalInfo();
		// Any where other than "local" or "group" leaves selectedList as it was.
		if (activity.where.equals("local")) {
			contacts = activity.selectionStore
					.loadAllItems(activity);
			// Device contacts are converted by the activity before they are stored.
			this.activity.selectedList = this.activity.convertContacts((ArrayList) contacts);
		} else {
			if (activity.where.equals("group")) {
				// A non-empty list already held in ZwyContactActivity.contacts is reused as is,
				// and the database is not touched.
				if (ZwyContactActivity.contacts != null && ZwyContactActivity.contacts.isEmpty() == false) {
					this.activity.selectedList = ZwyContactActivity.contacts;
				} else if (activity.selectionStore.getTableCount(
						"group_" + activity.userInfo.getEccode()) == 0
						|| activity.selectionStore.getTableCount("member_"
								+ activity.userInfo.getEccode()) == 0) {
					// An empty table means nothing can be listed, so message 2 lets the handler
					// show a dialog instead of an empty list.
					MessageUtils.sendMessage(activity.handler, 2, null);
					return;
				} else {
					activity.selectedList = activity.selectionStore
							.queryByNameFlags("member_" + activity.userInfo.getEccode(),
									"group_" + activity.userInfo.getEccode(),
									activity.onlyEc, activity.needEcTable);
				}
			}
		}

		// Overrides whatever the branches above loaded; mobile, member id and name are copied from
		// each member, and type is not set here.
		if (activity.activityCode == 1) {
			activity.selectedList = new ArrayList();
			contacts = activity.selectionStore.getConversationsBy("member_"
					+ this.activity.userInfo.getEccode());
			Collection members = contacts;
			Iterator iterator = members.iterator();
			while (true) {
				Iterator current = iterator;
				if (!current.hasNext()) {
					break;
				}
				Object item = current.next();
				ZwyContact contact = new ZwyContact();
				contact.setMoblie(((ZwyMember) item).getMemberMobile());
				contact.setMemberid(((ZwyMember) item).getMemberId());
				contact.setName(((ZwyMember) item).getMemberName());
				activity.selectedList.add(contact);
			}
		}
		MessageUtils.sendMessage(this.activity.handler, 1, null);
	}
}
