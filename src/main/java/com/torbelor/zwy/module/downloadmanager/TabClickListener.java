/*
 * Switches the pager to this tab's fixed page and restyles both tab labels; page 0 is the
 * downloaded tab, and choosing it also reloads the file list from disk. TabPageChangeListener
 * applies the same styling when the page changes by swipe.
 */
package com.torbelor.zwy.module.downloadmanager;

import android.view.View;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.ContextLogger;

/**
 * 顶部tab点击事件
 *
 *
 */
class TabClickListener implements View.OnClickListener {
	final MainDownLoadManager manager;
	private int position = 0;

	public TabClickListener(MainDownLoadManager manager,int position) {
		this.manager = manager;
		// 0 selects the downloaded page; any other value styles the downloading tab as active.
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		manager.viewPager.setCurrentItem(position);
		if (position == 0) {
			manager.tabDownloaded.setTextColor(manager.getResources()
					.getColor(R.color.zwy_bg));
			manager.tabDownloading.setTextColor(manager.getResources()
					.getColor(R.color.text_blue));
			manager.tabDownloaded
					.setBackgroundResource(R.drawable.tabwidget_bg1);
			manager.tabDownloading
					.setBackgroundResource(R.drawable.tabwidget_bg2);

            try {
                // Rebuilds manager.downloadedFiles from the download directory before refreshing
                // the list, so files finished since the last visit appear; a read error is only
                // logged.
                manager.downloadedFiles = manager.helper.listNonApkFiles(
                        manager.getDownloadDir(), manager.downloadedFiles);
                DownLoadedUtils.refreshList(manager, manager.downloadedFiles);
            }catch (Exception e){
                ContextLogger.logError(manager,"已下载文件读取出错",e);
            }
		} else {
			manager.tabDownloaded.setTextColor(manager.getResources()
					.getColor(R.color.text_blue));
			manager.tabDownloading.setTextColor(manager.getResources()
					.getColor(R.color.zwy_bg));
			manager.tabDownloaded.setBackgroundResource(R.drawable.tabwidget_bg4);
			manager.tabDownloading.setBackgroundResource(R.drawable.tabwidget_bg3);
		}
	}

}
