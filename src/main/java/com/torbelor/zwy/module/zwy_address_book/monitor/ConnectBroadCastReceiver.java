/*
 * Reacts to system broadcasts by starting caller lookups and keeping two background services
 * alive. An outgoing call passes the dialed number to CustomLayout.startLookup, and boot starts
 * the services. A connectivity change restarts them when the active network type changes and is
 * connected, and it also sends a version-check broadcast guarded by LunarDate.checkingVersion.
 * Each time tick restarts them when neither is running. startServices always calls stopServices
 * first, and stopServices acts only when areServicesRunning finds either service.
 */
package com.torbelor.zwy.module.zwy_address_book.monitor;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torbelor.zwy.module.schedule.state.LunarDate;
import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.LogUtils;

public class ConnectBroadCastReceiver extends BroadcastReceiver {
    /**
     * Static, so it is shared by every receiver instance. It starts at -1, so the first network
     * type that is seen counts as a change.
     */
    private static int lastNetworkType = -1;

    boolean servicesRunning = false;

    /**
     * Stopping first means each call starts the services from a stopped state. The message service
     * is started only when AppConfig reports a network.
     */
    public static void startServices(Context context) {
        stopServices(context);
        context.startService(new Intent("com.torbelor.zwy.service.AvoidService").setPackage(context.getPackageName()));
        if (AppConfig.isNetworkAvailable(context)) {
            LogUtils.logDebug(AppConfig.appName, "启动消息扫描");
            context.startService(new Intent(
                    "com.torbelor.zwy.service.MessageService").setPackage(context.getPackageName()));
        }
    }

    public static void stopServices(Context context) {
        if (areServicesRunning(context)) {
            LogUtils.logDebug(AppConfig.appName, "启动之前,停止服务");
            context.stopService(new Intent("com.torbelor.zwy.service.AvoidService").setPackage(context.getPackageName()));
            context.stopService(new Intent(
                    "com.torbelor.zwy.service.MessageService").setPackage(context.getPackageName()));
        }
    }

    /**
     * Scans every running service the ActivityManager reports (Integer.MAX_VALUE removes the count
     * limit) and returns true on the first class-name match, so either service alone counts as
     * running.
     */
    public static Boolean areServicesRunning(Context context) {

        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            if (("com.torbelor.zwy.service.AvoidService".equals(service.service
                    .getClassName()))
                    || ("com.torbelor.zwy.service.MessageService"
                    .equals(service.service.getClassName()))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            String phoneNumber = intent
                    .getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            CustomLayout.startLookup(context, phoneNumber);

        } else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            startServices(context);
        } else if (intent.getAction().equals(
                ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager conMan = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nwInfo = conMan.getActiveNetworkInfo();
            // Nothing is started when there is no active network or when background data is turned
            // off.
            if (nwInfo != null
                    && conMan.getBackgroundDataSetting()) {
                int networkType = nwInfo.getType();
                // Only a change of type acts. For example, with last type -1 and a connected type
                // 1, the services start and 1 is stored; a later type-1 broadcast does nothing.
                // The type is stored even when the network is not connected.
                if (networkType != lastNetworkType) {
                    if (nwInfo.isConnected()) {
                        LogUtils.logDebug(AppConfig.appName, "网络变化"
                                + lastNetworkType);
                        startServices(context);
                    }
                    lastNetworkType = networkType;
                }
            }
            if (AppConfig.isNetworkAvailable(context)) {
                // The static flag is set before sending, so later connectivity broadcasts skip the
                // check while the flag stays true.
                if (!LunarDate.checkingVersion) {
                    LunarDate.checkingVersion = true;
                    Intent intent1 = new Intent(
                            "com.torbelor.android.module.schedule.ACTION_EVERYDAY_SCAN_UPDATE");
                    intent1.putExtra("KEY_CHECK_NEW_VERSION", 0);
                    context.sendBroadcast(intent1);
                }
            }
        } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {// 每分钟检查服务是否开着
            servicesRunning = ConnectBroadCastReceiver.areServicesRunning(context);
            if (!servicesRunning) {
                ConnectBroadCastReceiver.startServices(context);
            }
        }
    }

}
