/*
 * Keeps the downloading list in static state shared across the module: rows built from database
 * tasks, the list adapter, and a map of running workers that the receiver caps at three.
 * refreshList rebuilds the rows from the database, pauses and forgets every worker, then asks by
 * broadcast for the first queued tasks to start. The nested receiver turns each such broadcast
 * into a registered worker handed to the thread pool. deleteTask and the receiver edit rows in
 * place, then notify the adapter and send the show/hide background broadcast, which needs the
 * static adapter that refreshList creates.
 */
package com.torbelor.zwy.module.downloadmanager;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.service.FileDownloadService;
import com.torbelor.zwy.utils.AppPaths;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

@SuppressLint({ "UseSparseArrays", "HandlerLeak" })
public class DownLoadingUtils extends BaseActivity{
	
	public Context context;
	
	// Set at construction from getAppDir and replaceable through setDownloadDir; the delete
	// methods here take their directory as a parameter instead.
	String downloadDir;
 
	
	// One HashMap per task, keyed by the names the adapter reads plus "db" for the DownloadTask
	// itself; a task's position field is its index in this list.
	public static ArrayList downloadingItems = new ArrayList();
	
	// Maps task id to its running DownloadTask2. The receiver refuses new work once this holds 3
	// entries. Download threads remove their own entry, so the map is a concurrent one.
	public static ConcurrentHashMap runningTasks = new ConcurrentHashMap();
	
	public AppDatabase taskDao;

	public static DownloadingListAdapter adapter;
	
	public static boolean isLoading = false;
	
	 // Reports download outcomes as toasts on this object's context; see DownloadingHandler.
	 Handler handler = new DownloadingHandler(this);
	
	// downloadDir starts at getAppDir, and callers may overwrite it afterwards with
	// setDownloadDir.
	public DownLoadingUtils(Context context, AppDatabase db){
		this.context = context;
		taskDao = db;
		downloadDir = getAppDir();
	}

	
	// Sends the show-background action when the list is empty and the hide action otherwise;
	// adapter is static and only set by refreshList, so this must not run before refreshList.
	public static void sendStatusBroadcast(Context context){
		if(adapter.getCount() <= 0){
			Intent intent = new Intent(AppPaths.showDowningBgAction);
			context.sendBroadcast(intent);
		}else{
			Intent intent = new Intent(AppPaths.hideDowningBgAction);
			context.sendBroadcast(intent);
		}
	}
	
	// Deletion errors are printed and swallowed, so the caller cannot tell whether the file went
	// away.
	final void deletePartialFile(String dir, String savePath){
		FileHelper helper = new FileHelper();
		try{
			helper.deleteFile(dir, savePath);
		}catch(Exception e){
			e.printStackTrace();
		}		
	}
	
	// The receiver reads the task from execute_task and treats type 'd' as a request that also
	// updates the task's row; failures while building or sending the intent are only printed.
	public void sendAddTaskBroadcast(Context context, DownloadTask downloadTask){
		try{
			Intent intent = new Intent("addtask_broadcast");				
			Bundle bundle = new Bundle();
			bundle.putSerializable("execute_task", downloadTask);
			intent.putExtras(bundle);
			intent.putExtra("type", 'd');
			context.sendBroadcast(intent); 
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	// Rebuilds the rows from every task in the database, points the list view at a new adapter
	// over the shared row list, and restarts queued work.
	public void refreshList(Context context, ArrayList list, ListView view, Intent intent){
		downloadingItems.clear();
		
		adapter = null;
		ArrayList allFileList = taskDao.getDownloadTasks();
		adapter = new DownloadingListAdapter(context, downloadingItems);
		this.loadDisplayItems(allFileList);
		sendStatusBroadcast(context);
		
		//取消执行中的任务
		if(runningTasks.size() > 0){
			for(Object object : runningTasks.keySet()){
				DownloadTask2 downloadTask2 = (DownloadTask2)runningTasks.get(object);
				downloadTask2.paused = true;
			}
			runningTasks.clear();
		}
		view.setAdapter(adapter);
		
		// Only rows with status 0 are restarted, at most three: with five such rows, broadcasts go
		// out for the first three and the loop breaks.
		int runningNum = 0;
		for(HashMap item : (ArrayList<HashMap>) downloadingItems){
			DownloadTask task = (DownloadTask)item.get("db");
			if(task.status == 0){
				this.sendAddTaskBroadcast(context, task);
				runningNum ++;
			}
			if(runningNum >= 3){
				break;
			}
		}
	}
	
	public void setDownloadDir(String dir){
		this.downloadDir = dir;
	}
	
	// For a running task (status 0), the worker is told to stop and is dropped from runningTasks
	// before the file, the row and the database entry are removed. Rows after position shift down
	// by one. Any exception, such as one from a bad position, is printed and skips the remaining
	// steps.
	public void deleteTask(String dir,int position, FileHelper helper){
		try{
			
			HashMap map = (HashMap)downloadingItems.get(position);
			
			DownloadTask task = (DownloadTask)map.get("db");
			switch(task.status)
			{
			case 0:
				//取消执行中的任务
				DownloadTask2 downloadTask2 = (DownloadTask2)runningTasks.get(task.id);
				if(downloadTask2 != null){
					downloadTask2.paused = true;
						if(task != null ){
							runningTasks.remove(task.id);
						}					
				}
				break;
			}
			
			helper.deleteFile(dir, task.fileName);
			downloadingItems.remove(position);
			adapter.notifyDataSetChanged();
			sendStatusBroadcast(context);
			this.taskDao.deleteById(task.id);				
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	// Appends one row per task in the given order and stamps task.position with its index, which
	// the receiver later uses to find the row.
	public void loadDisplayItems(ArrayList temps){
		int allSize = temps.size(); 
		for(int i = 0; i < allSize; i++){
			
			HashMap<String, Object> map = new HashMap<String, Object>();
			DownloadTask task = (DownloadTask)temps.get(i);
			String original = task.fileName;
			int len = original.length();
			// Text after the last dot; with no dot, lastIndexOf gives -1, so the whole name
			// becomes the suffix and the default icon is used.
			String suffix = original.substring(original.lastIndexOf(".")+ 1, original.length());
			// Names over 15 characters keep 5 leading and 7 trailing characters:
			// quarterly_report_2.docx (23 characters) shows as quart..._2.docx.
			if(original.length() > 15){
				String str1 = original.substring(0,5);
				String str2 = original.substring(len - 7,len);
				original = str1 + "..." + str2;
			}
			if("apk".equalsIgnoreCase(suffix)){
				map.put("downloading_view_img", R.drawable.app_icon);
			}else if("doc".equalsIgnoreCase(suffix) || "docx".equalsIgnoreCase(suffix)){
				map.put("downloading_view_img", R.drawable.file_doc);
			}else if("jpg".equalsIgnoreCase(suffix) || "jpeg".equalsIgnoreCase(suffix) || "bmp".equalsIgnoreCase(suffix) || "gif".equalsIgnoreCase(suffix)){
				map.put("downloading_view_img", R.drawable.file_pic);
			}else if("xls".equalsIgnoreCase(suffix) || "xlsx".equalsIgnoreCase(suffix)){
				map.put("downloading_view_img", R.drawable.file_xls);
			}else if("zip".equalsIgnoreCase(suffix)){
				map.put("downloading_view_img", R.drawable.file_zip);
			}else if("pdf".equalsIgnoreCase(suffix)){
				map.put("downloading_view_img", R.drawable.file_pdf);
			}else if("ppt".equalsIgnoreCase(suffix)){
				map.put("downloading_view_img", R.drawable.file_ppt);
			}else if("txt".equalsIgnoreCase(suffix)){
				map.put("downloading_view_img", R.drawable.file_txt);
			}else{
				map.put("downloading_view_img", R.drawable.file_txt);
			}	
			task.position = i;
			map.put("downloading_view_txt", original);//文件名
			map.put("db", task);		
			// Progress is stored as a string; the adapter parses it back to an int for the bar.
			map.put("downloading_show_progress", task.progress + ""); //进度
			// Status 0 shows the pause image, and 1 or 3 the start image; any other status puts no
			// status text or image into the row.
			switch(task.status){
			case 0:
				map.put("downloading_show_status", "已开始");//状态
				map.put("downloading_status_img", R.drawable.downloading_pause);
				break;
			case 1:
				map.put("downloading_show_status", "已暂停");//状态
				map.put("downloading_status_img", R.drawable.downloading_start);
				break;
			case 3:
				map.put("downloading_show_status","下载失败，请重新下载");//状态
				map.put("downloading_status_img", R.drawable.downloading_start);
				break;
			}
			downloadingItems.add(map);
			LogUtils.logDebug("downloadingtag" , "size = " + downloadingItems.size());
		}
	}

	// Handles add-task broadcasts: it refuses work while three workers run, otherwise it builds a
	// DownloadTask2 for the received task and submits it to the shared thread pool.
	public class MBroadcastReceiver extends BroadcastReceiver
	{
	  final DownLoadingUtils owner = DownLoadingUtils.this;

	  @Override
	  public void onReceive(Context context, Intent intent)
	  {

	    // Only type 'd' reads a row of the list; type 's' also starts with the list empty.
	    if (intent.getCharExtra("type", 'a') == 'd' && ((DownLoadingUtils.downloadingItems == null) || (DownLoadingUtils.downloadingItems.size() == 0)))
	    {

		  LogUtils.logDebug("downloadingtag", "return");
		  return;
		  

	    }
	    Bundle localBundle = intent.getExtras();
	    DownloadTask localDownloadTask = (DownloadTask)localBundle.getSerializable("execute_task");
	    
	    // The limit is checked before the type, so every type is refused at three running tasks.
	    if(DownLoadingUtils.runningTasks.size() >= 3) {
	    	return;
	    }
	    char type = intent.getCharExtra("type", 'a');
	    // The worker is built before the type is checked; a type other than 'd' or 's' gets no
	    // further handling.
	    DownloadTask2 downloadTask2 = new DownloadTask2(owner, localDownloadTask, intent, context);
	    downloadTask2.setListener(FileDownloadService.downloadListener); 
	    
	    if('d' == type){//处理下载请求
	    	// Registering before execute keeps the count right for the next broadcast. The row at
	    	// the task's position then switches to the started state, status 0 is saved to the
	    	// database, and the received task object replaces the row's db entry.
	    	DownLoadingUtils.runningTasks.put(localDownloadTask.id, downloadTask2);
			localDownloadTask.status = 0;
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
			ThreadPoolManager.getInstance().executor.execute(downloadTask2);
		}
	   }
	}
	
}
