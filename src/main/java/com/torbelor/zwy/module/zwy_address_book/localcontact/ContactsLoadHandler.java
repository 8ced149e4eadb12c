/*
 * Receives loaded contact lists, rebuilds the letter-to-first-row index used by the side letter
 * bar, and fills the list adapter. Handling a result also reopens the loaded gate that
 * LoadContactsTask checks, so the next load can start.
 */
package com.torbelor.zwy.module.zwy_address_book.localcontact;

import android.os.Handler;
import android.os.Message;

import com.torbelor.zwy.entity.ContactDataBaen;

import java.util.ArrayList;

/**
 * 当前类注释:获取联系人集后更新界面
 * 
 */
class ContactsLoadHandler extends Handler {
	final LocalContactActivity activity;
	/**
	 * Creates a new instance of ContactsLoadHandler.
	 * 
	 * @param contactsLocationActivity
	 */
	ContactsLoadHandler(LocalContactActivity contactsLocationActivity) {
		activity = contactsLocationActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Stored before the switch, so even an unhandled what value replaces displayList.
		activity.displayList =(ArrayList) msg.obj;
		switch (msg.what) {
		//获取所有联系人：保存字母与其首次出现时集合下表的键值对,目的是点击列表左侧的英文字母时列表快速定位
		case 1:
		case 113:
		case 114:
			activity.dataReady = true;
			activity.setLoaded(true);
			activity.letterPositions.clear();
			for (int i = 0; i < activity.displayList.size(); i++) {
				String currentStr = activity
						.getSectionLetter(((ContactDataBaen) activity.displayList.get(i)).getAlpha());
				// The first row is compared against a space, which getSectionLetter never returns,
				// so the first row's letter is always recorded. Example: alphas Amy, Ann, Bob, 9x
				// give A→0, B→2, #→3. A letter that appears again after a gap overwrites its
				// earlier index.
				String previewStr = (i - 1) >= 0 ? activity.getSectionLetter(((ContactDataBaen) activity.displayList
						.get(i - 1)).getAlpha()) : " ";
				if (!previewStr.equals(currentStr)) {
					String name = activity.getSectionLetter(((ContactDataBaen) activity.displayList.get(i))
							.getAlpha());
					activity.letterPositions.put(name, i);
				}
			}
			//填充列表
			activity.adapter
					.setItems((ArrayList) msg.obj);
			activity.adapter.notifyDataSetChanged();
			break;
		}
	}

}
