/*
 * Keeps the tab labels in step with the pager: the selected page's tab gets the active color and
 * background, and selecting page 0 also reloads the downloaded file list. The scroll callbacks are
 * required by the interface and do nothing.
 */
package com.torbelor.zwy.module.downloadmanager;

import android.support.v4.view.ViewPager;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.ContextLogger;

/**
 * 事件处理
 * 事件分页
 *
 *
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainDownLoadManager manager;

    TabPageChangeListener(MainDownLoadManager manager) {
        this.manager = manager;

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Same styling as TabClickListener: position 0 is the downloaded page, and any other
        // position is the downloading page.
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
                // Re-reads the download directory so the downloaded page shows files that finished
                // while the other page was showing.
                manager.downloadedFiles = manager.helper.listNonApkFiles(manager.getDownloadDir(), manager.downloadedFiles);
                DownLoadedUtils.refreshList(manager, manager.downloadedFiles);
            }catch (Exception e){
                ContextLogger.logError(manager,"已下载文件读取出错",e);
            }
        } else {
            manager.tabDownloaded.setTextColor(manager.getResources()
                    .getColor(R.color.text_blue));
            manager.tabDownloading.setTextColor(manager.getResources()
                    .getColor(R.color.zwy_bg));
            manager.tabDownloaded
                    .setBackgroundResource(R.drawable.tabwidget_bg4);
            manager.tabDownloading
                    .setBackgroundResource(R.drawable.tabwidget_bg3);
        }
    }

}
