/*
 * Applies SelectLoader results on the main thread; the messages carry no list, so the data is read
 * from the activity's fields. Code 1 marks data ready and rebuilds letterIndex from allMembers. If
 * the search box is empty, it also fills selectAdapter when the adapter has no rows and shows the
 * full list. Code 2 shows a toast saying no contacts were found. Code 3 shows searchResults in the
 * search list, but only while the box still has text.
 */
package com.torbelor.zwy.dialogue.contacts.activity;

import android.os.Handler;
import android.os.Message;

import com.torbelor.android.R;
import com.torbelor.zwy.entity.ZwyMember;
import com.torbelor.zwy.utils.ToastUtils;

class SelectHandler extends Handler {
	 
		final SelectContactsActivity activity;

		SelectHandler(SelectContactsActivity selectcontactsactivity) {
			activity = selectcontactsactivity;
		}

		@Override
		public void handleMessage(Message message) {
			int i = message.what;
			
			switch (i ){
				default:	
				break; 

			/**
			 * 列出全部成员
			 */
			case 1		:// '\001'
				activity.listReady = true;// 遍历在往letterIndex中增加内容
				activity.dataReady = true;
				// Each letter maps to the first member that has it, so if three members have
				// letters A, B, B, the map gets A→0 and B→1.
				for (int j = 0; j < activity.allMembers.size(); j++) {
					String s = SelectContactsActivity.sectionLetterOf(activity,
							((ZwyMember) activity.allMembers
									.get(j)).getPinyin());// 当前成员的首字母
					String s1 = j - 1 < 0 ? " "// 上一个成员的首字母
							: SelectContactsActivity.sectionLetterOf(activity,
									((ZwyMember) activity.allMembers
									.get(j - 1)).getPinyin());
					if (!s1.equals(s))// 如果姓名第一个字符不相等
					{
						String s2 = SelectContactsActivity.sectionLetterOf(activity,
								((ZwyMember) activity.allMembers
										.get(j)).getPinyin());// letterIndex存放字符和对应位置序号
						activity.letterIndex.put(s2, Integer.valueOf(j));// 加入集合
					}
				}

				if (activity.searchInput.getText().toString().length() == 0) {
					// The adapter is filled only while it has no rows, so later code-1 messages
					// leave its current items, and their checked states, in place.
					if (activity.selectAdapter.getCount() <= 0)// 列表为空
						activity.selectAdapter
								.setData(activity.allMembers);
					SelectContactsActivity.switchSearchMode(activity, false);// 显示全部成员列表
				}
				break;

			/**
			 * 什么都没获得
			 */
			case 2		:// '\002'
				activity.dataReady = true;
				ToastUtils.showToast(activity, activity.getString(R.string.has_not_get_contact));
				break;

			/**
			 * 列出搜索到的成员
			 */
			case 3		:// '\003'
				activity.dataReady = true;
				// Checking the text again drops results that arrive after the box has been
				// cleared.
				if (activity.searchInput.getText().toString().length() > 0
						&& activity.searchResults != null) {
					SelectContactsActivity.switchSearchMode(activity, true);
					activity.searchAdapter
							.setData(activity.searchResults);
				}
				break;
			}

		}

	
}
