/*
 * Reacts to app broadcasts by showing or hiding the manager's downloaded and downloading views, or
 * by reloading the manager's data when a download completes.
 */
package com.torbelor.zwy.module.downloadmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torbelor.zwy.utils.AppPaths;

/**
 * 应用广播类
 * 显示下载状态
 * 
 * 
 */
class DownloadBroadcastReceiver extends BroadcastReceiver {
	final MainDownLoadManager manager;

	DownloadBroadcastReceiver(MainDownLoadManager manager) {
		this.manager = manager;

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The action is compared against the AppPaths constants in turn; the first match wins and
		// any other action does nothing.
		if (action.equals(AppPaths.showDownedBgAction)) {
			manager.downloadedView.setVisibility(View.VISIBLE);
		} else if (action.equals(AppPaths.hideDownedBgAction)) {
			manager.downloadedView.setVisibility(View.GONE);
		} else if (action.equals(AppPaths.showDowningBgAction)) {
			manager.downloadingView.setVisibility(View.VISIBLE);
		} else if (action.equals(AppPaths.hideDowningBgAction)) {
			manager.downloadingView.setVisibility(View.GONE);
		} else if (action.equals(AppPaths.downloadCompleteAction)) {
			// downloadCompleteAction is the broadcast FileHelper.moveFile sends after it moves a
			// finished file.
			manager.refreshData();
		}
	}

}
