/*
 * Stores the long-pressed row in manager.selectedPosition and returns false, so the event goes on
 * to the context menu.
 */
package com.torbelor.zwy.module.downloadmanager;

import android.view.View;
import android.widget.AdapterView;

class SelectedItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final MainDownLoadManager manager;

	SelectedItemLongClickListener(MainDownLoadManager manager) {
		this.manager = manager;

	}

	@Override
	public boolean onItemLongClick(@SuppressWarnings("rawtypes") AdapterView parent, View view,
			int position, long id) {
		manager.selectedPosition = position;
		return false;
	}

}
