/*
 * Keeps single selection on the auditor list: clicking a row sets its choosed flag, clears the
 * flag on every other row, and records that user in host.selectedUser.
 */
package com.torbelor.zwy.module.sms;

import android.view.View;
import android.widget.AdapterView;

import com.torbelor.zwy.entity.EcUserDto;

/**
 * ListView 列表项点击事件Listener
 *
 */
class SmsPersonItemClickListener implements AdapterView.OnItemClickListener {

	SmsPersonItemClickListener(final SmsPersonActivity host) {
		this.host = host;
	}
	
	final SmsPersonActivity host;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or beyond the adapter count are ignored.
		if (position < host.adapter.getCount()) {
			// Clicking the user who is already selected returns early, with no redraw.
			if (host.selectedUser == host.adapter.getUser(position)) {
				return;
			}
			for (int i = 0; i < host.adapter.getCount(); i++) {
				EcUserDto item = host.adapter.getUser(i);
				item.setChoosed(i == position);
				if (i == position) {
					host.selectedUser = item;
				}
			}
			
			host.adapter.notifyDataSetChanged();
		}
	}
}
