/*
 * Drives the address-book sync. checkAndSync checks the network and the SIM, then queues
 * ContactSyncRequestTask on the shared thread pool, which asks the server for changes since the
 * stored update time. showUpdatePrompt opens a progress dialog and starts
 * ContactZipDownloadThread, and startSync runs ContactDbImportTask on a new thread. These tasks
 * share state through the public fields here and report back through the given handler.
 */
package com.torbelor.zwy.module.zwy_address_book.zwycontact;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.torbelor.android.R;
import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.DateUtils;
import com.torbelor.zwy.utils.DeviceUtils;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.PreferenceUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.utils.ToastUtils;

@SuppressLint("HandlerLeak")
@TargetApi(14)
public class ContactSyncManager {
	Context context;
	public ProgressDialog progressDialog; // 进度条
	public int progress;

	public boolean cancelled = false;
	public String message;
	public String extractDir = null;
	public Handler handler;
	public AppDatabase model;
	public PersonalInfo personalInfo;
	/**
	 * Set by ContactSyncRequestTask from the server reply; it is null when there is no reply or
	 * when parsing fails.
	 */
	String updateTime;

	public ContactSyncManager(Context context, AppDatabase model,
			Handler handler) {
		super();
		this.context = context;
		this.model = model;
		this.handler = handler;
	}

	/**
	 * xml解析，取出updatetime
	 */
	String parseUpdateTime(String response) {
		// Example: for "<a><updatetime>123</updatetime></a>" the start is 3+12=15 and the end is
		// 18, giving "123". A missing closing tag makes substring throw
		// StringIndexOutOfBoundsException, which the caller catches.
		if (response == null) {
			return null;
		}
		return response.substring(response.indexOf("<updatetime>")
				+ "<updatetime>".length(), response.indexOf("</updatetime>"));
	}

	private void requestSync() {
		LogUtils.logDebug(AppConfig.appName, DateUtils.currentDateTime()
				+ "同步开始");
		// Message 8005 is posted before the request is queued, so the handler learns of the start
		// first.
		MessageUtils.sendMessage(handler, 8005, null);
		ThreadPoolManager.getInstance().executor
				.execute(new ContactSyncRequestTask(this));
	}

	private void startDownload() {
		ContactZipDownloadThread thread = new ContactZipDownloadThread(this);
		thread.start();

	}

	public void checkAndSync() {
		if (AppUtils.isNetworkAvailable(this.context)) {
			String oldSimNo = PreferenceUtils.getString2(context,
					"personalinfo", "SIM_NO", "");
			String simNo = DeviceUtils.getSimSerialNumber(context);
			// A SIM serial that differs from the one stored under personalinfo/SIM_NO resets the
			// stored update time. The context must be an Activity. When called from a click on the
			// UI thread, runOnUiThread runs the reset at once, before requestSync queues the
			// request.
			if (!oldSimNo.equals(simNo)) {
				((Activity) context).runOnUiThread(new ContactSyncCheckTask(this));
			}
			requestSync();
		} else {
			ToastUtils.showToast(context,
					context.getString(R.string.network_connect_exception));
		}
	}

	public void bindSyncButton(View button) {
		button.setOnClickListener(new ContactSyncClickListener(this));
	}

	public void showUpdatePrompt() {
		progressDialog = new ProgressDialog(context, 5);
		progressDialog.setTitle("提示");
		progressDialog.setMessage("正在下载通讯录更新包");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(100);
		progressDialog.setCancelable(false);
		progressDialog.show();
		startDownload();
	}

	public void startSync() {
		ContactDbImportTask contactTask = new ContactDbImportTask(this);
		Thread thread = new Thread(contactTask);
		thread.start();
	}

	/**
	 * 取消下载，下载线程在下一次读取后停止
	 */
	public void cancelSync() {
		cancelled = true;
	}

}
