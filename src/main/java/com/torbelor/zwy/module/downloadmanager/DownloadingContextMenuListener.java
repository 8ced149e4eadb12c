/*
 * Builds the downloading list's context menu with three items; their ids 3 to 5 stay apart from
 * TaskContextMenuListener's 1 and 2.
 */
package com.torbelor.zwy.module.downloadmanager;

import android.view.ContextMenu;
import android.view.View;

/**
 * 正在下载类型菜单按下后操作
 *
 *
 */
class DownloadingContextMenuListener implements View.OnCreateContextMenuListener {
	final MainDownLoadManager manager;

	DownloadingContextMenuListener( MainDownLoadManager manager) {
		this.manager = manager;

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle("操作");
		menu.add(0, 3, 0, "取消下载");
		menu.add(0, 4, 0, "取消所有下载");
		menu.add(0, 5, 0, "重新下载");

	}

}
