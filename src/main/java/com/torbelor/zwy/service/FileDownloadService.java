/*
 * onStartCommand reads the task from the extras. For "oa" tasks it also records the task in the
 * download table and takes the newest row's id. It then rebroadcasts the task for the download
 * manager and returns without restart. The static listeners are shared by every caller and
 * download thread, so an update listener set earlier is cleared whenever an "oa" task arrives.
 */
package com.torbelor.zwy.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.module.downloadmanager.DownloadTask;
import com.torbelor.zwy.module.downloadmanager.FileHelper;
import com.torbelor.zwy.module.downloadmanager.TaskEventListener;
import com.torbelor.zwy.utils.LogUtils;

import java.util.ArrayList;

/**
 * 文件下载服务：接收BaseActivity.downloadFile / downloadApk交来的下载任务，公文附件先记入下载表，
 * 再以"addtask_broadcast"（类型's'）交给全局下载管理类的接收器执行；
 * 下载完成后由downloadListener把文件移入OA目录，并广播下载完成
 */
public class FileDownloadService extends Service {

	/**
	 * 升级包下载的监听，由BaseActivity.downloadApk设置
	 */
	public static TaskEventListener taskListener;

	/**
	 * 下载线程使用的监听：移动下载完成的文件，其余事件转给taskListener
	 */
	public static TaskEventListener downloadListener = new TaskEventListener() {

		// Each callback forwards only while taskListener is non-null; because the field is static,
		// whoever set it last receives all events.
		@Override
		public void onProgress(int progress) {
			if (taskListener != null) {
				taskListener.onProgress(progress);
			}
		}

		@Override
		public void onFileReady(String path) {
			if (taskListener != null) {
				taskListener.onFileReady(path);
			}
		}

		@Override
		public void notifyFinished(Context context) {
			if (taskListener != null) {
				taskListener.notifyFinished(context);
			}
		}

		@Override
		public void moveFile(Context context, String source, String to, String fileName) {
			// The move happens before forwarding, so taskListener.moveFile runs after the file is
			// in place.
			FileHelper.moveFile(context, source, to, fileName);
			if (taskListener != null) {
				taskListener.moveFile(context, source, to, fileName);
			}
		}

		@Override
		public void onError() {
			if (taskListener != null) {
				taskListener.onError();
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, as on a restart, or a missing task does nothing.
		Bundle bundle = intent == null ? null : intent.getExtras();
		if (bundle == null || bundle.getSerializable("execute_task") == null) {
			return START_NOT_STICKY;
		}
		DownloadTask task = (DownloadTask) bundle.getSerializable("execute_task");
		GlobalApp app = (GlobalApp) getApplication();
		// 下载由登录页和主页面注册的全局下载管理类执行
		if (app.downloadManager == null) {
			LogUtils.logError("FileDownloadService", "下载管理未初始化，任务未执行：" + task.fileName);
			return START_NOT_STICKY;
		}
		if ("oa".equals(task.category)) {
			// 公文附件的事件不交给升级包的监听
			taskListener = null;
			task.fileId = bundle.getString("dow_od_key_id");
			if (app.databaseHelper == null) {
				// Created lazily and kept on the application for later reuse.
				app.databaseHelper = new AppDatabase(this);
			}
			app.databaseHelper.saveDownloadTask(task);
			// 新记录id最大，排在下载列表最后
			ArrayList tasks = app.databaseHelper.getDownloadTasks();
			// An empty list leaves the task's id unchanged.
			if (!tasks.isEmpty()) {
				task.id = ((DownloadTask) tasks.get(tasks.size() - 1)).id;
			}
		}
		Intent addTask = new Intent("addtask_broadcast");
		Bundle taskBundle = new Bundle();
		taskBundle.putSerializable("execute_task", task);
		addTask.putExtras(taskBundle);
		// The type is sent as a char, so receivers must read it as one.
		addTask.putExtra("type", 's');
		sendBroadcast(addTask);
		return START_NOT_STICKY;
	}
}
