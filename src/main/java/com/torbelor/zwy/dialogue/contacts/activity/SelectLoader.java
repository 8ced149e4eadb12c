/*
 * Pool task that loads members for the selection screen from the local database and reports to
 * SelectHandler. It clears dataReady at the start, and whichever message the handler receives sets
 * it again. In search mode it copies the rows matching searchKeyword into searchResults and sends
 * code 3. Otherwise it reuses allMembers if they are already loaded, or loads them once, and then
 * sends code 1. Whenever the group_ table count for the user's eccode is checked and is not
 * exactly 1, it sends code 2.
 */
package com.torbelor.zwy.dialogue.contacts.activity;

import com.torbelor.zwy.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;

class SelectLoader implements Runnable {
	 
		final SelectContactsActivity activity;

		SelectLoader( SelectContactsActivity selectcontactsactivity,
				boolean flag) {
			activity = selectcontactsactivity;
			searchMode = flag;
		}

		@Override
		public void run() {
			activity.dataReady = false;
			if (activity.currentUser == null)
				activity.currentUser = activity.app.databaseHelper
						.getPersonalInfo();
			if (searchMode) {// 如果是在上面设置了搜索值走这里
				if (activity.app.databaseHelper
						.getTableCount((new StringBuilder("group_"))
								.append(activity.currentUser.getEccode())
								.toString()) == 1) {
					List list = activity.app.databaseHelper.getConversationMessages(
							(new StringBuilder("member_")).append(
									activity.currentUser.getEccode())
									.toString(), activity.searchKeyword);// 从数据库中根据所选企信查找成员
					if (activity.searchResults == null)
						activity.searchResults = new ArrayList();
					activity.searchResults.clear();
					activity.searchResults.addAll(list);// 清空转存数据库所有成员
					// The list returned by the database call is emptied after copying, so the data
					// lives on only in the activity's field.
					list.clear();
					MessageUtils.sendMessage(activity.handler, 3, null);
				} else {
					activity.handler.sendEmptyMessage(2);// 未获取到联系人
				}
			} else// 如果没有设置搜索值走这里
			if (activity.allMembers != null) {// 已缓存成员则直接列出
				MessageUtils.sendMessage(activity.handler, 1, null);// 发送列出成员的消息
			} else if (activity.app.databaseHelper
					.getTableCount((new StringBuilder("group_")).append(
							activity.currentUser.getEccode()).toString()) == 1) {
				List list1 = activity.app.databaseHelper.getConversationsBy((new StringBuilder(
						"member_")).append(activity.currentUser.getEccode())
						.toString());// 获取数据中所有成员
				if (activity.allMembers == null)
					activity.allMembers = new ArrayList();
				activity.allMembers.clear();// 清空
				activity.allMembers.addAll(list1);// 从数据中缓存到所有成员
				list1.clear();
				MessageUtils.sendMessage(activity.handler, 1, null);
			} else {
				activity.handler.sendEmptyMessage(2);
			}
		}

		private final boolean searchMode;

	 
	
}
