/*
 * Background thread started by CrashHandler for each uncaught exception. It shows a toast, then
 * reads the user's phone and code from AppDatabase, the app's version name and the screen size. It
 * wraps these with the error message into XML and posts that to the server. Any Exception along
 * the way is swallowed, so reporting cannot throw one out of this thread.
 */
package com.torbelor.zwy.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

class ErrorReportThread extends Thread {
    private final String errorMessage;

    final CrashHandler handler;

    ErrorReportThread(CrashHandler handler, String errorMessage) {
        this.handler = handler;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        try {
            // Gives this thread its own message queue before the toast call. Looper.loop at the
            // end then serves that queue and does not return until the looper quits.
            Looper.prepare();
            //向用户提示程序异常
            ToastUtils.showToast(handler.context, "程序异常");
            //读取当前身份信息
            AppDatabase appDb = new AppDatabase(handler.context);
            PersonalInfo pi = appDb.getPersonalInfo();
            //获取当前apk的版本
            PackageManager pm = handler.context.getPackageManager();
            PackageInfo pi_pm = pm.getPackageInfo(handler.context.getPackageName(), 0);
            //获取手机分辨率
            DisplayMetrics dm = new DisplayMetrics();
            // 取得窗口属性
            dm = handler.context.getResources().getDisplayMetrics();
            // 屏幕分辨率
            String dpi = dm.widthPixels + "*" + dm.heightPixels;
            //将错误日志、身份信息发送给后台服务器
            String xml = XmlWrapper.getErrorLogXML(
                    pi.getPhone(),
                    pi.getEccode(),
                    pi_pm.versionName,
                    errorMessage,
                    dpi
            );
            HttpClientHelper.postXml(handler.context, xml, null);
            Looper.loop();
        } catch (Exception exception) {
            // 忽略通过服务器报告异常
        }
    }
}
