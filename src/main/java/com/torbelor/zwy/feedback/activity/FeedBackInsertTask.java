/*
 * Posts the activity's current content to the add-feedback action on a pool thread and reports
 * back through the activity's handler. It sends message 2 with the parsed result code, or message
 * 30 with the exception when the request, the decoding or the parsing throws.
 */
package com.torbelor.zwy.feedback.activity;

import android.os.Message;

import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.xmlSAX.XMLPullParserForInsertFeedBack;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

class FeedBackInsertTask implements Runnable
{
    final FeedBackActivity activity;

    FeedBackInsertTask(FeedBackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        //构造xml请求报文
        String xmlString = XmlWrapper.insertFeedBackXml(activity.app.userPhone, activity.app.userId, activity.app.currentUser, activity.content);
        LogUtils.logDebug("wk", "新增意见反馈 请求" + xmlString);
        //调用反馈接口
        try
        {
            String action = "feedback_addFeedback.action";
            String response = HttpClientHelper.postUrl(AppConfig.url("http://203.0.113.10:8081/neptune/" + action), activity, xmlString, activity.app.sessionId);
            LogUtils.logDebug("wk", "新增意见反馈 响应" + response);
            //解析返回结果
            ByteArrayInputStream is = new ByteArrayInputStream(
                    response.getBytes("UTF-8"));
            // The response is read as UTF-8 bytes. A missing resultCode fails when it is unboxed
            // into the int field, and that failure is reported as message 30.
            HashMap result = XMLPullParserForInsertFeedBack.parserInsertFeedBackResult(is);
            activity.resultCode = (Integer) result.get("resultCode");
            // The handler reads the code from msg.obj, not from the field written just above.
            Message msg = activity.handler.obtainMessage(2, activity.resultCode);
            activity.handler.sendMessage(msg);
        }
        catch (Exception e)
        {
            Message msg = activity.handler.obtainMessage(30, e);
            activity.handler.sendMessage(msg);
            e.printStackTrace();
        }

    }
}
