/*
 * Stores the long-pressed row in manager.selectedDownloadingPosition; returning false leaves the
 * event unconsumed, so the list can still open its context menu.
 */
package com.torbelor.zwy.module.downloadmanager;

import android.view.View;
import android.widget.AdapterView;

class PositionLongClickListener implements AdapterView.OnItemLongClickListener {
	final MainDownLoadManager manager;

	PositionLongClickListener(MainDownLoadManager manager) {
		this.manager = manager;

	}

	@Override
	public boolean onItemLongClick(@SuppressWarnings("rawtypes") AdapterView parent, View view,
			int position, long id) {
		manager.selectedDownloadingPosition = position;
		return false;
	}

}
