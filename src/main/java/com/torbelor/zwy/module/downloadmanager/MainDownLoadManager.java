/*
 * Shows a two-page pager: files already downloaded, listed from the download directory, and
 * pending tasks from the database. onCreate builds the DownLoadingUtils helper, registers the
 * receiver for background and completion actions, and builds both pages. onResume then calls
 * refreshData, which rebuilds both lists and restarts queued tasks. Context-menu actions act on
 * the row whose index is held in selectedPosition or selectedDownloadingPosition, and they edit
 * the static row list and running-task map of DownLoadingUtils.
 */
package com.torbelor.zwy.module.downloadmanager;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.utils.AppPaths;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.ContextLogger;
import com.torbelor.zwy.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainDownLoadManager extends BaseActivity {
	private Intent intent;
	
	FileHelper helper = new FileHelper();
	
	/**
	 * File names from the download directory as returned by listNonApkFiles; the downloaded page
	 * and the delete and info actions index into it.
	 */
	ArrayList downloadedFiles = new ArrayList();
	
	private ArrayList downloadingData = new ArrayList();
	
	ViewPager viewPager;
	private List pages;
	
	private DownloadBroadcastReceiver receiver;
	
	private IntentFilter filter;

	private ListView downloadingList;
	
	private ListView downloadedList;
	
	/**
	 * Row index that the downloaded-file menu actions (ids 1 and 2) act on.
	 */
	int selectedPosition;
	
	/**
	 * Row index that the task menu actions (ids 3 and 5) act on.
	 */
	int selectedDownloadingPosition;
	
	View downloadedView;
	
	View downloadingView;

	TextView tabDownloaded;
	
	TextView tabDownloading;
	
	DownLoadingUtils downloadingUtils;

	public MainDownLoadManager() {
	}
	
	private void initReceiverAndTabs(){
		receiver = new DownloadBroadcastReceiver(this);
		filter = new IntentFilter();
		filter.addAction(AppPaths.showDownedBgAction);
		filter.addAction(AppPaths.hideDownedBgAction);
		filter.addAction(AppPaths.showDowningBgAction);
		filter.addAction(AppPaths.hideDowningBgAction);
		filter.addAction(AppPaths.downloadCompleteAction);
		// The filter takes the show/hide actions that DownLoadingUtils.sendStatusBroadcast sends;
		// the receiver is unregistered in onDestroy.
		registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
		
		tabDownloaded = (TextView)findViewById(R.id.downmanager_downloaded);
		tabDownloading = (TextView)findViewById(R.id.downmanager_downloading);
		tabDownloaded.setOnClickListener(new TabClickListener(this, 0));
		tabDownloading.setOnClickListener(new TabClickListener(this, 1));
	}

	/**
	 * Pages are added in tab-index order. The downloading list is filled by refreshData in onResume,
	 * once, so a running task is restarted by one worker only.
	 */
	private void initPages() {
		
		viewPager = (ViewPager) findViewById(R.id.downmanager_pager);
		
		pages = new ArrayList();

		LayoutInflater inflater = LayoutInflater.from(this);

		View downloadedTab = inflater.inflate(
				R.layout.down_manager_downloaded,
				null);
		downloadedView = downloadedTab.findViewById(R.id.down_mgr_dled_bg);
		downloadedList = (ListView)downloadedTab.findViewById(R.id.downmanager_downloaded_list);
		downloadedList.setOnCreateContextMenuListener(new TaskContextMenuListener(this));
		downloadedList.setOnItemLongClickListener(new SelectedItemLongClickListener(this));
		downloadedList.setOnItemClickListener(new CompletedItemClickListener(this));
		
		// A failure while listing or showing the files is logged, and the page is still added.
		try {
			downloadedFiles = helper.listNonApkFiles(this.getDownloadDir(), downloadedFiles);
			DownLoadedUtils.showList(this, downloadedFiles, downloadedList);
		} catch (Exception e) {
			ContextLogger.logError(this, "已下载文件读取出错", e);
		}
		
		
		View downloadingTab = inflater.inflate(
				R.layout.down_manager_downloading,
				null);	
		downloadingView = downloadingTab.findViewById(R.id.down_mgr_dling_bg);
		downloadingList = (ListView)downloadingTab.findViewById(R.id.downmanager_downloading_list);
		downloadingList.setOnCreateContextMenuListener(new DownloadingContextMenuListener(this));
		downloadingList.setOnItemClickListener(new DownloadingItemClickListener(this));
		downloadingList.setOnItemLongClickListener(new PositionLongClickListener(this));

		pages.add(downloadedTab);
		pages.add(downloadingTab);

		viewPager.setCurrentItem(0);
		viewPager.setAdapter(new TabPagerAdapter(this, pages));
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));

	}
	/**
	 * Downloaded files live under FileHelper.getOaPath of the app directory, while the task
	 * helper's directory is set separately in onCreate.
	 */
	final String getDownloadDir(){
		return FileHelper.getOaPath(this.getAppDir());
	}
	
	//刷新界面相关图表数据
	final void refreshData(){
		// refreshList pauses every running worker and restarts up to three queued tasks, and
		// refreshData runs on every resume.
		if(downloadingUtils != null){
			downloadingUtils.refreshList(this, downloadingData, downloadingList, this.intent);
		}
		// A listing error is printed, and the downloaded page is still refreshed with the current
		// list.
		try{
			this.helper.listNonApkFiles(this.getDownloadDir(), downloadedFiles);
		}catch(Exception e){
			e.printStackTrace();
		}
		DownLoadedUtils.refreshList(this, downloadedFiles);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			try{
				// Nothing happens on an empty list, and the row is removed only when deleteFile
				// reports success.
				if(this.downloadedFiles.size() > 0){
					if(this.helper.deleteFile(this.getDownloadDir(), (String)this.downloadedFiles.get(selectedPosition))){
						DownLoadedUtils.removeItem(this, selectedPosition, downloadedFiles);
					}
				}
			}catch(Exception e){
				ContextLogger.logError(this, "已下载文件删除出错", e);
			}
			break;
		case 2:
			DownLoadedUtils.showFileInfo(this, this.getDownloadDir(), (String)this.downloadedFiles.get(selectedPosition));
			break;
		case 5:
			// The limit is checked before this task's own worker is dropped below, so with three
			// tasks running, even restarting one of them is refused.
			if(DownLoadingUtils.runningTasks.size() >= 3){//最多3个任务在执行中
				ToastUtils.showToast(this, getString(R.string.download_task_to_many));
				break;
			}
			HashMap dlingMap = (HashMap) DownLoadingUtils.downloadingItems.get(selectedDownloadingPosition);
			
			DownloadTask dlingTask = (DownloadTask)dlingMap.get("db");
			// The task restarts from zero: status, progress and downloaded size are reset, and its
			// row shows 0 and the started state before the broadcast goes out.
			dlingTask.position = selectedDownloadingPosition;
			dlingTask.status = 0;
			dlingTask.progress = 0;
			dlingTask.downloadedSize = 0;
			dlingMap.put("downloading_show_progress","0");
			dlingMap.put("downloading_show_status", "已开始");
			dlingMap.put("downloading_status_img", R.drawable.downloading_pause);
			dlingMap.put("db", dlingTask);
			DownLoadingUtils.adapter.notifyDataSetChanged();
			DownLoadingUtils.sendStatusBroadcast(this);
			
			// Stopping and removing any old worker leaves one worker per task and frees its slot
			// before the receiver counts running tasks.
			DownloadTask2 downloadTask2 = (DownloadTask2)DownLoadingUtils.runningTasks.get(dlingTask.id);
			if(downloadTask2 != null){
				downloadTask2.paused = true;
				DownLoadingUtils.runningTasks.remove(dlingTask.id);
			}
			
			downloadingUtils.sendAddTaskBroadcast(downloadingUtils.context, dlingTask);
			break;
		case 3:
			downloadingUtils.deleteTask(this.getAppDir(), selectedDownloadingPosition, helper);
			break;
		case 4:
			//删除所有下载信息
			int size = DownLoadingUtils.downloadingItems.size();
			// deleteTask always takes row 0 because each call shifts the rest down: with three
			// rows, three calls remove the rows that started at 0, 1 and 2.
			for(int i = 0; i < size; i++){
				downloadingUtils.deleteTask(this.getAppDir(), 0, helper);
			}
			if(DownLoadingUtils.runningTasks.size() > 0 ){
				DownLoadingUtils.runningTasks.clear();
			}
			break;
		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(app == null){
			app = (GlobalApp)getApplication();
		}
		// The database helper on the application object is created on first use and shared with
		// DownLoadingUtils.
		if(app.databaseHelper == null){
			app.databaseHelper = new AppDatabase(this);
		}
		downloadingUtils = new DownLoadingUtils(this, app.databaseHelper);
		
		String eccode = app.databaseHelper.getPersonalInfo().getEccode();
		
		// Overwrites the directory that the constructor took from getAppDir with the SD card app
		// directory plus the personal eccode.
		downloadingUtils.setDownloadDir(this.getSdCardAppDir()+eccode);
		 
		// The layout must be set before initReceiverAndTabs and initPages look up their views.
		setContentView(R.layout.down_manager);
		AppUtils.setTitleText(this, "公文附件");
		
		initReceiverAndTabs();
		initPages();
		// The intent is kept for refreshData, which runs in onResume after onCreate.
		this.intent = this.getIntent();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		 if(receiver != null){
			 unregisterReceiver(receiver);
		 }
	}
	 @Override
	 protected void onResume() {
			super.onResume();
		refreshData();
		 
	}
	
	
}
