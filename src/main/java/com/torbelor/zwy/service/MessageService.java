/*
 * onCreate loads the saved personal info and builds the PushNotifier on the main thread.
 * onStartCommand starts a single background thread running receivePushes, and the static isRunning
 * flag ends that loop. onDestroy clears the flag, closes the current socket to break a blocking
 * read, and interrupts the thread to cut its reconnect sleep short.
 */
package com.torbelor.zwy.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.torbelor.zwy.dialogue.push.PushNotifier;
import com.torbelor.zwy.dialogue.push.SocketHelper;
import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.NotificationHelper;
import com.torbelor.zwy.utils.StringUtils;

import java.io.IOException;
import java.net.Socket;

/**
 * 消息推送服务：连接推送套接字，登记本机号码和企业编码（"号码,企业编码" 一行），
 * 之后每收到一行推送类型即交给 PushNotifier 处理：
 * 1 同步聊天消息，2 政务办公提醒，3 群众信箱提醒，4 新日程、5 日程删除、6 日程修改。
 * 连接断开后每 5 秒重连，直到服务停止。
 */
public class MessageService extends Service {

	/**
	 * 应用是否处于后台，各界面在 onPause / onResume 中设置
	 */
	public static boolean inBackground = false;

	/**
	 * 服务是否正在运行，PushNotifier 只在运行时发出通知
	 */
	public static boolean isRunning = false;

	/** 重连间隔（毫秒） */
	private static final long RECONNECT_DELAY = 5000L;

	private PushNotifier notifier;

	private PersonalInfo personalInfo;

	private Thread pushThread;

	private Socket socket;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before any thread starts, so the receive loop's condition is true on its first
		// check.
		isRunning = true;
		AppDatabase database = new AppDatabase(getApplicationContext());
		personalInfo = database.getPersonalInfo();
		// 在主线程上创建，PushNotifier 的语音下载回调由主线程处理
		notifier = new PushNotifier(getApplicationContext(), new NotificationHelper(getApplicationContext()),
				database, personalInfo);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 尚未登录时没有可登记的号码，不连接
		if (StringUtils.isEmpty(personalInfo.getPhone())) {
			stopSelf();
			return START_NOT_STICKY;
		}
		// Repeated start commands reuse the live thread rather than opening a second connection.
		if (pushThread == null || !pushThread.isAlive()) {
			pushThread = new Thread(new Runnable() {
				@Override
				public void run() {
					receivePushes();
				}
			}, "MessageService");
			pushThread.start();
		}
		// Asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		isRunning = false;
		// Closing from the main thread makes the worker's blocking read fail, so it leaves the
		// inner loop.
		SocketHelper.closeSocket(socket);
		if (pushThread != null) {
			pushThread.interrupt();
		}
		super.onDestroy();
	}

	/**
	 * 连接推送套接字并逐行处理推送，断开后重连
	 */
	private void receivePushes() {
		while (isRunning) {
			try {
				// Reassigned on every attempt, so onDestroy closes whichever socket is current.
				socket = SocketHelper.connect();
				// If registration cannot be sent, nothing is read; the socket is closed and
				// retried after the delay.
				if (SocketHelper.sendMessage(socket,
						personalInfo.getPhone() + "," + personalInfo.getEccode() + "\n")) {
					String line;
					// A null line means the server closed the connection.
					while (isRunning && (line = SocketHelper.receiveMessage(socket)) != null) {
						handlePush(line.trim());
					}
				}
			} catch (IOException e) {
				LogUtils.logDebug(AppConfig.appName, "推送连接断开：" + e.getMessage());
			} finally {
				SocketHelper.closeSocket(socket);
			}
			try {
				Thread.sleep(RECONNECT_DELAY);
			} catch (InterruptedException e) {
				// An interrupt from onDestroy ends the thread without reconnecting.
				return;
			}
		}
	}

	/**
	 * 按推送类型交给 PushNotifier
	 */
	void handlePush(String type) {
		if ("1".equals(type)) {
			notifier.syncChatMessages();
		} else if ("2".equals(type)) {
			notifier.notifyGovernmentWork();
		} else if ("3".equals(type)) {
			notifier.notifyMailbox();
		} else if ("4".equals(type) || "5".equals(type) || "6".equals(type)) {
			// parseInt only ever sees "4", "5" or "6" here; any other line is ignored.
			notifier.showScheduleNotification(Integer.parseInt(type));
		}
	}
}
