package com.torbelor.zwy.utils;

import android.os.Environment;

/**
 * 定义应用使用的路径
 *
 */
public class AppPaths {

    /**
     * 文件存放路径
     */
    public static String filesDir = Environment.getExternalStorageDirectory()
            + "/zwy/files/";
    /**
     * 临时文件存放路径
     */
    public static String tempDir = Environment.getExternalStorageDirectory()
            + "/zwy/temps/";

    /**
     * 显示背景ACTION
     */
    public static String showDownedBgAction = "com.torbelor.android.action.action_showdowned_bg";
    /**
     * 隐藏背景ACTION
     */
    public static String hideDownedBgAction = "com.torbelor.android.action.action_hidedowned_bg";
    /**
     * 显示正在下载背景ACTION
     */
    public static String showDowningBgAction = "com.torbelor.android.action.action_showdowning_bg";
    /**
     * 隐藏正在下载背景ACTION
     */
    public static String hideDowningBgAction = "com.torbelor.android.action.action_hidedowning_bg";

    /**
     * 文件下载完成后发送的广播
     */
    public static String downloadCompleteAction = "com.torbelor.android.action.down.action_download_complete";

}
