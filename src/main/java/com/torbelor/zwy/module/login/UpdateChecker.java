package com.torbelor.zwy.module.login;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;

import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.module.schedule.c.AlarmScheduler;
import com.torbelor.zwy.utils.NotificationHelper;
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.utils.ToastUtils;
import com.torbelor.zwy.view.NiceDialog;

import java.util.List;

/**
 * Checks for application updates and shows the update dialog.
 * 
 * @see NotificationHelper
 */
@SuppressLint("HandlerLeak")
public class UpdateChecker
{
    // Path of the downloaded APK
    String apkPath = null;
    // Unit code passed by the caller
    String ecCode;
    // Phone number passed by the caller
    String phone;
    // Activity instance for context
    BaseActivity activity;
    // Notification helper for showing download progress
    NotificationHelper downloadHelper;
    // Schedule helper bound to the activity
    AlarmScheduler ecLoader;
    // Version name of the newest release, from the server
    String latestVersionName;
    // List of update logs
    List updateLogs;
    // Version that must be installed, from the server
    String forcedToUpdate;
    // Flag indicating if download is in progress
    boolean downloading;

    // Handler for update operations
    Handler updateHandler = new UpdateHandler(this);
    // Dismiss listener for update dialog
    DialogInterface.OnDismissListener dismissListener = new UpdateDismissListener(this);

    /**
     * Constructor for UpdateChecker
     * 
     * @param activity 
     * @param phone 
     * @param ecCode 
     */
    public UpdateChecker(BaseActivity activity, String phone, String ecCode)
    {
        this.activity = activity;
        this.phone = phone;
        this.ecCode = ecCode;
        downloadHelper = new NotificationHelper(activity);
        ecLoader = new AlarmScheduler(activity);
    }

    /**
     * Set download in progress flag
     * 
     * @param flag 
     */
    final void setDownloading(boolean flag)
    {
        // While this is true, showUpdateDialog shows a toast instead of a second dialog.
        downloading = flag;
    }

    /**
     * Public method to check for application updates
     * Executes version check request in background thread
     */
    public void checkUpdate()
    {
        // The version check runs on the shared pool so the network call stays off the UI thread.
        ThreadPoolManager.getInstance().executor.execute(new VersionCheckRunnable(this));
    }

    /**
     * Show update dialog with version logs
     * Only if download not in progress
     * 
     * @param logs List of version update logs
     * @param newVersion Version number shown in the dialog
     * @param forceVersion Value handed to the dialog's dismiss listener
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void showUpdateDialog(List logs, String newVersion, String forceVersion)
    {
        // Don't show dialog if download is already in progress
        if (downloading) {
            // A download is already running, so only a toast is shown.
            ToastUtils.showToast(activity, "正在为您下载最新版本");
        }
        else
        {
            // Build formatted string from update logs
            StringBuffer logBuffer = new StringBuffer();
            // Null or empty logs leave only the version line, which still ends in a newline.
            if (logs != null && logs.size() > 0)
            {
                int count = logs.size();
                for (int i = 0; i < count; i++)
                {
                    // Entries are numbered from 1 and newline-separated with none after the last,
                    // e.g. ["a","b"] gives "1、a\n2、b".
                    if (i < count - 1)
                        logBuffer.append((new StringBuilder(String.valueOf(i + 1))).append("、").append((String) logs.get(i)).append("\n").toString());
                    else
                        logBuffer.append((new StringBuilder(String.valueOf(i + 1))).append("、").append((String) logs.get(i)).toString());
                }
            }
            // Create and show update dialog
            NiceDialog niceDialog = new NiceDialog(activity, (new StringBuilder("版本号:")).append(newVersion).append("\n").append(logBuffer.toString()).toString(), 1);
            // The dialog text is "版本号:" plus newVersion, a newline, then the numbered logs.
            niceDialog.show();
            // Handle dialog dismissal
            niceDialog.setOnDismissListener(new UpdateDialogDismissListener(this, niceDialog, forceVersion));
        }
    }

    /**
     * Cancel download notification
     */
    protected void cancelDownloadNotification()
    {
        // Only the notification posted with DOWNLOAD_NOTIFY_ID is cancelled, so the code that posts
        // it must use the same id.
        downloadHelper.cancelNotification(NotificationHelper.DOWNLOAD_NOTIFY_ID);
    }
}
