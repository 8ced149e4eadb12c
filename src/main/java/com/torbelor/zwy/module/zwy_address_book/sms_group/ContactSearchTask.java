/*
 * Background search that filters contacts by keyword and hands the result to the UI thread. It
 * first posts message 0 to the activity handler. It then either filters the in-memory local
 * contacts by mobile substring, or queries the user's member table and turns each ZwyMember into a
 * type-0 ZwyContact. The new list replaces the adapter items only if the activity is still
 * refreshing when the UI runnable runs, and message 3 then triggers a redraw.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_group;

import com.torbelor.zwy.entity.ZwyContact;
import com.torbelor.zwy.entity.ZwyMember;
import com.torbelor.zwy.utils.MessageUtils;

import java.util.ArrayList;
import java.util.Iterator;

class ContactSearchTask implements Runnable {
	final SmsGoupBaseActivity activity;
	private final String keyword;

	ContactSearchTask(SmsGoupBaseActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public void run() {
		// With no loaded contacts there is nothing to search, so the method returns without
		// posting any message.
		if (this.activity.selectedList == null
				|| this.activity.selectedList.isEmpty()) {
			return;
		}
		MessageUtils.sendMessage(this.activity.handler, 0, null);
		new ArrayList();
		final ArrayList newContacts = new ArrayList();
		if (this.activity.where.equals("local")) {
			Iterator iterator = ((ArrayList) this.activity.selectedList).iterator();
			while (true) {
				Iterator current = iterator;
				if (!current.hasNext()) {
					break;
				}
				Object item = current.next();
				// Local search matches on the mobile number only: keyword "0571" keeps
				// "057188887777" and drops "13800001111".
				if (!((ZwyContact) item).getMoblie().contains(this.keyword)) {
					continue;
				}
				newContacts.add(item);
			}
		} else {
			// With activityFlag 1 the search uses getConversationMessages, otherwise queryByNameFlag
			// with false. Both read this user's member table.
			ArrayList members = (((SmsGoupBaseActivity) activity).activityFlag == 1 ? this.activity.selectionStore
					.getConversationMessages("member_" + this.activity.userInfo.getEccode(),
							this.keyword)
					: this.activity.selectionStore.queryByNameFlag("member_"
							+ this.activity.userInfo.getEccode(),
							this.keyword, false));
			Iterator iterator = members.iterator();
			while (true) {
				Iterator current = iterator;
				if (!current.hasNext()) {
					break;
				}
				// Each member becomes a type-0 contact, so database results always render as
				// people, never as groups.
				Object item = current.next();
				ZwyContact contact = new ZwyContact();
				contact.setType(0);
				contact.setGroupname(((ZwyMember) item).getGroupName());
				contact.setJobname(((ZwyMember) item).getJobName());
				contact.setMoblie(((ZwyMember) item).getMemberMobile());
				contact.setName(((ZwyMember) item).getMemberName());
				newContacts.add(contact);
			}
			// The query result is emptied once its members have been copied into newContacts.
			members.clear();
		}
		this.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Results are applied only while activity.refreshing is true; SearchTextWatcher
				// calls setRefreshing(false) when the search text becomes empty.
				if (activity.refreshing) {
					activity.contactAdapter.getItems().clear();
					activity.contactAdapter.setItems(newContacts);
					MessageUtils.sendMessage(activity.handler, 3, null);
				}
			}
		});
	}
}
