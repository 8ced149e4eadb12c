package com.torbelor.zwy.module.downloadmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torbelor.android.R;
import com.torbelor.zwy.service.FileDownloadService;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;

import java.util.HashMap;

/**
 * Handles "addtask_broadcast". Only type 'd' and type 's' start a task.
 */
public class DownLoadingUtils$MBroadcastReceiver extends BroadcastReceiver
{
  final DownLoadingUtils owner;

  public DownLoadingUtils$MBroadcastReceiver(DownLoadingUtils downloadingUtils)
  {
    owner = downloadingUtils;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {

    if ((DownLoadingUtils.downloadingItems == null) || (DownLoadingUtils.downloadingItems.size() == 0))
    {

	  LogUtils.logDebug("downloadingtag", "return");
	  

    }
    Bundle localBundle = intent.getExtras();
    DownloadTask localDownloadTask = (DownloadTask)localBundle.getSerializable("execute_task");
    
    // Requests over the limit of 3 running tasks are dropped, not queued.
    if(DownLoadingUtils.runningTasks.size() >= 3) {
    	return;
    }
    char type = intent.getCharExtra("type", 'a');
    DownloadTask2 downloadTask2 = new DownloadTask2(owner, localDownloadTask, intent, context);
    downloadTask2.setListener(FileDownloadService.downloadListener); 
    
    // Marks the task running in memory, in the row and in the database, and refreshes the list
    // before the worker starts.
    if('d' == type){//处理下载请求
    	DownLoadingUtils.runningTasks.put(localDownloadTask.id, downloadTask2);
		localDownloadTask.status = 0;
		// Relies on position still matching the row index set by loadDisplayItems.
		HashMap hashMap = (HashMap) DownLoadingUtils.downloadingItems.get(localDownloadTask.position);
		hashMap.put("downloading_show_status", "已开始");
		hashMap .put("downloading_status_img", R.drawable.downloading_pause);
		owner.taskDao.saveDownloadTaskStatus(localDownloadTask, 0);
		hashMap.put("db", localDownloadTask);
		DownLoadingUtils.adapter.notifyDataSetChanged();
		DownLoadingUtils.sendStatusBroadcast(context);
		ThreadPoolManager.getInstance().executor.execute(downloadTask2);
	}else if('s' == type){//处理开始请求
		//下载中任务数小于3个
		DownLoadingUtils.runningTasks.put(localDownloadTask.id, downloadTask2);
		// Starts the worker without touching the row or the database.
		ThreadPoolManager.getInstance().executor.execute(downloadTask2);
	}
   }


}
