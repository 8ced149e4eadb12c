/*
 * Builds a two-item context menu, delete with id 1 and details with id 2, whose ids stay apart
 * from the downloading menu's 3 to 5.
 */
package com.torbelor.zwy.module.downloadmanager;

import android.view.ContextMenu;
import android.view.View;

class TaskContextMenuListener implements View.OnCreateContextMenuListener {
	final MainDownLoadManager manager;

	TaskContextMenuListener(MainDownLoadManager manager) {
		this.manager = manager;

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle("操作");
		menu.add(0, 1, 0, "删除");
		menu.add(0, 2, 0, "详情");
	}

}
