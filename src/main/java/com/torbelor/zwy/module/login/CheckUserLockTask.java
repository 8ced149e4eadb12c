/*
 * Checks asynchronously whether a user account is locked. doInBackground posts a lock-check XML
 * request for userName and parses the isLock value of the reply into resultMap. onPostExecute runs
 * on the main thread and passes the parser's result code and description, plus that map, to the
 * caller's handler, together with the caller's resultCode. A null parser is reported as error code
 * 1 with the timeout description.
 */
package com.torbelor.zwy.module.login;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.torbelor.android.R;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.ContextLogger;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.xmlSAX.XmlPullParserUtilV2;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.util.ArrayList;
import java.util.HashMap;

public class CheckUserLockTask extends AsyncTask {

    private Context context;
    private Handler handler;
    /**
     * A tag chosen by the caller and passed through with the result, so one handler can tell this
     * reply apart from others.
     */
    private int resultCode;
    /**
     * Written on the background thread and read later in publishResult; it stays null if the
     * request or the parse fails.
     */
    private HashMap resultMap;
    private String userName;

    public CheckUserLockTask(Context context, String userName, Handler handler, int resultCode) {
        this.context = context;
        this.handler = handler;
        this.resultCode = resultCode;
        this.userName = userName;
        
    }

    @SuppressWarnings("unchecked")
    protected XmlPullParserUtilV2 checkUserLock(Void... params){
        String result = null;
        XmlPullParserUtilV2 parser = null;
        // Exceptions are logged and swallowed. The parser is null only if the failure came before
        // it was built; if the parse itself threw, its current result code is reported instead.
        try{
            String requestXml = XmlWrapper.userIsLock(this.userName,null, null);
            LogUtils.logVerbose("YXD", "判断用户是否锁定请求 : " + requestXml);
            result = HttpClientHelper.postUrl(AppConfig.url("http://203.0.113.10:8081/neptune/ecuser_checkUserIsLock.action"), context, requestXml, null);
            LogUtils.logVerbose("YXD", "判断用户是否锁定返回 : " + result);

            parser = new XmlPullParserUtilV2();
            ArrayList<String> keys = new ArrayList<String>();
            keys.add("isLock");
            resultMap = parser.xmlPullParser(result, keys);
        } catch (Exception e){
            e.printStackTrace();
            ContextLogger.logError(context, e.getMessage(), null);
        } finally {
            // Runs on every path, so the status code is logged even on success.
            ContextLogger.logError(context, "服务器返回状态码 : " +
                    (parser != null ? parser.mResultCode : "响应为:null"), null);
        }
        return parser;
    }

    @SuppressWarnings("unchecked")
	protected void publishResult(XmlPullParserUtilV2 result) {
        super.onPostExecute(result);
        int errorCode;
        // A new map, separate from the field, with resultDec and data; data is the parsed map, or
        // null when nothing came back.
        HashMap resultMap = new HashMap();
        if (result == null) {
            errorCode = 1;
            resultMap.put("resultDec", context.getString(R.string.process_not_response_timeout));
            resultMap.put("data", null);
        } else {
            errorCode = result.mResultCode;
            resultMap.put("resultDec", result.mResultDec);
            resultMap.put("data", this.resultMap);
        }
        MessageUtils.sendMessage(handler, errorCode, this.resultCode, resultMap);
    }

    @SuppressWarnings("rawtypes")
	@Override
    protected Object doInBackground(Object... params) {
        // Arguments given to execute are ignored; the username comes from the constructor.
        return checkUserLock();
    }

    @SuppressWarnings("rawtypes")
	@Override
    protected void onPostExecute(Object result) {
        publishResult((XmlPullParserUtilV2 )result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
