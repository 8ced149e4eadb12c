/*
 * Sends a frequent-word update to the server off the UI thread and reports the outcome to a
 * Handler. onPreExecute shows a progress dialog. doInBackground builds request XML from two string
 * arguments plus the user's identity, posts it and parses the reply. onPostExecute dismisses the
 * dialog and sends a message: its what is the server's result code and its obj is a map holding
 * "resultDec".
 */
package com.torbelor.zwy.module.office;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.torbelor.android.R;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.ContextLogger;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.ToastUtils;
import com.torbelor.zwy.utils.xmlSAX.XmlPullParserUtilV2;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改常用词操作
 */
public class FrequentWordUpdateTask extends AsyncTask<String, Void, XmlPullParserUtilV2> {

    final FrequentWordHost editor;

    private Context context;

    private GlobalApp app;

    private Handler handler;

    /**
     * context serves the network check, the HTTP call, logging and the dialog; handler receives
     * the final result message.
     */
    public FrequentWordUpdateTask(FrequentWordHost editor, Context context, GlobalApp app, Handler handler) {
        this.editor = editor;
        this.context = context;
        this.app = app;
        this.handler = handler;
    }

    @Override
    protected XmlPullParserUtilV2 doInBackground(String... params) {
        XmlPullParserUtilV2 result = null;
        try {
            if (!AppUtils.isNetworkAvailable(context)) {
                ToastUtils.showToast(context, "网络无连接,请查看网络!");
            }
            // params[0] and params[1] must both be present; with fewer arguments this line throws,
            // the catch logs it, and result stays null.
            String requestXml = XmlWrapper.updataFrequentWord(params[0], params[1], app.currentUser, app.userPhone, app.userId);
            LogUtils.logVerbose("wll", "修改常用词 结果请求 = " + requestXml);
            String responseXml = HttpClientHelper.postUrl(AppConfig.url("http://203.0.113.10:8081/neptune/oa_updateTOaCommonwords.action"),
                    context, requestXml, app.sessionId);
            LogUtils.logVerbose("wll", "修改常用词 结果 返回 = " + responseXml);
            // result is created only after the POST returns, so any earlier exception leaves it
            // null, and onPostExecute reports that as a timeout.
            result = new XmlPullParserUtilV2();
            result.xmlPullParser(responseXml, null);
        }
        catch (Exception e) {
            e.printStackTrace();
            ContextLogger.logError(context, e.getMessage(), null);
        }
        finally {
            // The finally block logs the parsed status code, or a null marker when no response was
            // parsed.
            ContextLogger.logError(context, "服务器返回状态码 : " + (result != null ? result.mResultCode : "响应为:null"), null);
        }
        return result;
    }

    @Override
    protected void onPostExecute(XmlPullParserUtilV2 response) {
        super.onPostExecute(response);
        ProgressDialogHelper.getInstance().dismissDialog();
        Map<String, Object> bundle = new HashMap<String, Object>();
        int resultCode = 0;
        // A null response is reported with code 1 and the timeout string.
        if (response == null) {
            resultCode = 1;
            bundle.put("resultDec", context.getString(R.string.process_not_response_timeout));
        } else {
            // Otherwise the server's code and description pass through unchanged, so the handler's
            // cases decide what they mean.
            resultCode = response.mResultCode;
            bundle.put("resultDec", response.mResultDec);
        }
        MessageUtils.sendMessage(handler, resultCode, bundle);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog cannot be cancelled and stays up until onPostExecute dismisses it.
        ProgressDialogHelper.getInstance().showProgressDialog(context, "正在修改常用词...", false);
    }

}
