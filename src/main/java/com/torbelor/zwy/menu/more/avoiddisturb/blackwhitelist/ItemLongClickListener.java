/*
 * Deletes the long-pressed person from the list on the shown tab. The row leaves the adapter, the
 * number leaves the phone-keyed map, and the database records for that number are deleted with
 * type "1" for the black list or "0" for the white list. Returning false reports the long press as
 * not consumed.
 */
package com.torbelor.zwy.menu.more.avoiddisturb.blackwhitelist;

import android.view.View;
import android.widget.AdapterView;

// 列表项长按事件监听器
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final AvoidListActivity activity;

	ItemLongClickListener(AvoidListActivity avoidListActivity) {
		activity = avoidListActivity;
	}

	public boolean onItemLongClick(AdapterView adapterView, View view,
			int position, long id) {

		if (activity.currentTab == 0) {
			String phone = activity.blackAdapter.getContact(position)
					.getMoblie();
			activity.blackAdapter.getContacts().remove(position);
			activity.blackAdapter.notifyDataSetChanged();
			activity.blackContacts.remove(phone);
			activity.dao.deleteAvoidSmsRecords(phone, "1");
		} else {
			String phone = activity.whiteAdapter.getContact(position)
					.getMoblie();
			activity.whiteAdapter.getContacts().remove(position);
			activity.whiteAdapter.notifyDataSetChanged();
			activity.whiteContacts.remove(phone);
			activity.dao.deleteAvoidSmsRecords(phone, "0");
		}
		return false;
	}

}
