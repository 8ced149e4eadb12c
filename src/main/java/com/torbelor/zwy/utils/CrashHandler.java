/*
 * Process-wide handler for uncaught exceptions. After init installs the single instance as the
 * default handler, any uncaught throwable starts an ErrorReportThread to report it; the crashing
 * thread then waits three seconds and kills the process. The handler it replaced is kept and used
 * only when the throwable is null. getErrorMessage is a separate helper that maps a network or
 * HTTP exception to a localized message resource.
 */
package com.torbelor.zwy.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.torbelor.android.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;

@SuppressLint("SimpleDateFormat")
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * 允许注册外部处理异常的引用
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * 单例设计模式
     */
    private static CrashHandler instance = new CrashHandler();
    /**
     * 程序上下文
     */
    Context context;

    /**
     * Private, so the instance built eagerly for getInstance is the only one.
     */
    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * Call once, early. The previous default handler is saved before this one replaces it, and a
     * second call would store this same handler as the previous one. The context is kept and later
     * used by the report thread.
     */
    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // handleException returns false only for a null throwable. Every other case takes the
            // else branch, which also runs when there is no previous handler to delegate to.
            if (!handleException(ex) && defaultHandler != null) {
                // 如果开发者没有自己处理异常，则交给系统处理。
                defaultHandler.uncaughtException(thread, ex);
            } else {
                // Sleep一下，等待充分的时间意外情况很多。
                Thread.sleep(3000);
                // 结束程序
                android.os.Process.killProcess(android.os.Process.myPid());
                // System.exit follows killProcess as a second way to end the process.
                System.exit(0);
            }
        } catch (InterruptedException e) {
            // If the sleep is interrupted, the process is not killed and this handler simply
            // returns.
            e.printStackTrace();
        }

    }

    /**
     * 自定义异常处理
     *
     * @param ex 异常对象
     * @return 是否自定义异常处理
     */
    private boolean handleException(final Throwable ex) {
        if (ex == null) {
            return false;
        }

        // getLocalizedMessage is null for an exception built without a message, and that value is
        // passed on as is; the stack trace is not included in the report.
        String errorMessage = ex.getLocalizedMessage();

        // 上传异常日志线程
        new ErrorReportThread(this, errorMessage).start();
        // Always true for a non-null throwable, so the caller kills the process instead of
        // delegating.
        return true;
    }

    /**
     * 获取错误信息
     *
     * @param context   上下文
     * @param exception 异常对象
     * @return 错误信息
     */
    public static String getErrorMessage(Context context, Exception exception) {
        String errorMessage = null;
        // 超时异常
        if (exception instanceof SocketTimeoutException) {
            errorMessage = context.getResources().getString(
                    R.string.sockettimeout_exception);
        } else if (exception instanceof UnknownHostException) {// 无效主机异常（网络异常）
            errorMessage = context.getResources().getString(
                    R.string.unknownhost_exception);
        } else if (exception instanceof ConnectException) {
            errorMessage = context.getResources().getString(
                    R.string.connect_exception);
        } else if (exception instanceof SocketException) {
            errorMessage = context.getResources().getString(
                    R.string.socket_exception);
        } else if (exception instanceof IOException) {
            errorMessage = context.getResources().getString(
                    R.string.io_exception);
        } else if (exception instanceof ClientProtocolException) {
            errorMessage = context.getResources().getString(
                    R.string.clientprotocol_exception);
        } else if (exception instanceof UnsupportedEncodingException) {
            // 编码异常
            errorMessage = context.getResources().getString(
                    R.string.unsupportedencoding_exception);
        } else if (exception instanceof HttpResponseException) {
            // Http响应异常
            errorMessage = context.getResources().getString(
                    R.string.httpresponse_exception);
        } else if (exception instanceof NoHttpResponseException) {
            errorMessage = context.getResources().getString(
                    R.string.nohttpresponse_exception);
        } else if (exception instanceof SSLHandshakeException) {
            errorMessage = context.getResources().getString(
                    R.string.sslhandshake_exception);
        } else {
            errorMessage = context.getResources().getString(
                    R.string.unknown_exception);
        }
        return errorMessage;
    }
}
