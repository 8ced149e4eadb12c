/*
 * Builds and posts status-bar notifications through one NotificationManager, creating a channel on
 * API 26 and later, where a notification needs one to be shown. The download notification keeps
 * its builder in downloadBuilder. showDownloadNotification must therefore run before
 * updateProgress, which reuses that builder, and cancelNotification with DOWNLOAD_NOTIFY_ID clears
 * it again.
 */
package com.torbelor.zwy.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/**
 * 通知栏工具：普通通知和下载进度通知
 */
public class NotificationHelper {

	/**
	 * 下载进度通知的编号
	 */
	public static final int DOWNLOAD_NOTIFY_ID = 74565;

	/**
	 * One channel serves every notification from this helper. Creating a channel whose ID already
	 * exists on each construction does not add a second channel.
	 */
	private static final String CHANNEL_ID = "zwy";

	private Context context;
	private NotificationManager manager;
	/**
	 * Non-null only between showDownloadNotification and cancelNotification(DOWNLOAD_NOTIFY_ID);
	 * each helper instance tracks its own builder.
	 */
	private Notification.Builder downloadBuilder;

	public NotificationHelper(Context context) {
		this.context = context;
		this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					AppConfig.appName, NotificationManager.IMPORTANCE_DEFAULT));
		}
	}

	private Notification.Builder newBuilder() {
		// Below API 26 the channel-less constructor is used, because channels do not exist there.
		if (Build.VERSION.SDK_INT >= 26) {
			return new Notification.Builder(context, CHANNEL_ID);
		}
		return new Notification.Builder(context);
	}

	/**
	 * 显示通知，点击后打开intent并自动清除
	 */
	public void showNotification(int icon, String ticker, String title, String content,
			int notifyId, PendingIntent intent) {
		Notification.Builder builder = newBuilder()
				.setSmallIcon(icon)
				.setTicker(ticker)
				.setContentTitle(title)
				.setContentText(content)
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true);
		// With a null intent, tapping the notification opens nothing, though auto-cancel still
		// removes it.
		if (intent != null) {
			builder.setContentIntent(intent);
		}
		manager.notify(notifyId, builder.build());
	}

	/**
	 * 显示下载进度通知（编号DOWNLOAD_NOTIFY_ID）
	 *
	 * @param progress 进度百分比
	 */
	public void showDownloadNotification(int icon, String ticker, String title, String content,
			int progress, PendingIntent intent) {
		// setOngoing stops the user from swiping the notification away. A max of 100 makes
		// progress a percentage, so 45 fills 45 percent. Each call replaces the builder and
		// reposts under the same ID, so only one download notification shows.
		downloadBuilder = newBuilder()
				.setSmallIcon(icon)
				.setTicker(ticker)
				.setContentTitle(title)
				.setContentText(content)
				.setOngoing(true)
				.setProgress(100, progress, false);
		if (intent != null) {
			downloadBuilder.setContentIntent(intent);
		}
		manager.notify(DOWNLOAD_NOTIFY_ID, downloadBuilder.build());
	}

	/**
	 * 更新下载进度，下载通知未显示时不做处理
	 */
	public void updateProgress(int progress) {
		if (downloadBuilder != null) {
			downloadBuilder.setProgress(100, progress, false);
			// Notifying again with the same ID updates the existing notification in place instead
			// of adding a new one.
			manager.notify(DOWNLOAD_NOTIFY_ID, downloadBuilder.build());
		}
	}

	public void cancelNotification(int notifyId) {
		manager.cancel(notifyId);
		if (notifyId == DOWNLOAD_NOTIFY_ID) {
			downloadBuilder = null;
		}
	}
}
