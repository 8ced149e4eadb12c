/*
 * Holds process-wide settings as static fields, nearly all of them mutable, plus two helpers. url
 * rewrites a hard-coded server address when the zwy.serviceHost system property is set.
 * isNetworkAvailable reports whether the device has an active connection.
 */
package com.torbelor.zwy.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 应用程序配置信息类
 *
 */
public final class AppConfig {

    /**
     * 应用程序标识
     */
    public static String appName = "zwy";

    /**
     * 用户配置信息的保存键值
     */
    public static String positionKey = "position";

    /**
     * 网络连接超时时间：单位为毫秒
     */
    public static int connectTimeout = 50000;
    /**
     * 读取超时时间：单位为毫秒
     */
    public static int readTimeout = 50000;
    /**
     * 写超时间时间：单位为毫秒
     */
    public static int writeTimeout = 50000;

    /**
     * Starts null and lives only in memory for the life of the process.
     */
    public static String loginToken;

    /**
     * 服务器地址设置（"主机:端口"）。为空时用代码中的固定地址；设置后，代码中固定的服务器地址都指向它，
     * 推送套接字用它的端口加一。
     */
    public static String serviceHost = System.getProperty("zwy.serviceHost");

    /**
     * 把代码中固定的服务器地址（http://203.0.113.x:端口）换成 serviceHost 所设的地址
     */
    public static String url(String fixedUrl) {
        // The property is read once, when the class loads; while it is unset, every URL passes
        // through untouched.
        if (serviceHost == null) {
            return fixedUrl;
        }
        return fixedUrl.replaceFirst("^http://203\\.0\\.113\\.[0-9]+:[0-9]+", "http://" + serviceHost);
    }

    /**
     * 最大重试次数
     */
    public static int maxRetryCount = 20;

    /**
     * 请求内容类型：XML格式
     */
    public static String xmlContentType = "text/xml;charset=utf-8";

    /**
     * 是否启动反破解检测(失效签名、篡改dex文件)
     */
    public static boolean integrityCheckEnabled = true;


    /**
     * 更新的APK包存放路径（全路径）
     */
    public static final String updateApkPath = AppPaths.filesDir + "zwy_update.apk";

    /**
     * 检查网络是否可用
     *
     * @param context context
     * @return true or false
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active, and that falls through
            // to false, as a null context does.
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();

            }
        }
        return false;
    }
}
