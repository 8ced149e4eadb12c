/*
 * Fetches one page of the user's feedback for the activity's time window on a pool thread. It
 * stores the parsed list on the activity, sorted by creation time, and signals the handler with
 * message 1. On any failure it sends message 20 with the exception. startTime and endTime must
 * already be set on the activity, as loadFeedbacks does.
 */
package com.torbelor.zwy.feedback.activity;

import android.os.Message;

import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.xmlSAX.XMLPullParserForFeedBack;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;

class FeedBackQueryTask implements Runnable
{
    final FeedBackActivity activity;

    FeedBackQueryTask(FeedBackActivity activity)
    {
        this.activity = activity;
    }

    String response;

    @Override
    public void run()
    {
        //构造xml请求报文
        String xmlString = XmlWrapper.feedBackXml(activity.app.userPhone, activity.app.userId, activity.app.currentUser, activity.startTime, activity.endTime, 10, activity.pageNo);
        LogUtils.logDebug("wk", "查询意见反馈请求" + xmlString);
        //调用反馈接口
        try
        {
            String action = "feedback_getFeedbacks.action";
            response = HttpClientHelper.postUrl(AppConfig.url("http://203.0.113.10:8081/neptune/" + action), activity, xmlString, activity.app.sessionId);
            LogUtils.logDebug("wk", "查询意见反馈响应" + response);
            //解析返回结果
            ByteArrayInputStream is = new ByteArrayInputStream(
                    response.getBytes("UTF-8"));
            // The parsed map must hold an Integer totalRecord and an ArrayList resultList. A
            // missing totalRecord fails on unboxing and is reported as message 20.
            activity.result = XMLPullParserForFeedBack.parserFeedBackResult(is);
            activity.totalRecord = (Integer) activity.result.get("totalRecord");
            activity.feedbacks = (ArrayList) activity.result.get("resultList");
            FeedBackTimeComparator comparator = new FeedBackTimeComparator(activity);
            // Sorted oldest first, so the newest entry is last, which is the row the handler
            // scrolls to.
            Collections.sort(activity.feedbacks, comparator);
            LogUtils.logDebug("wk", "意见反馈集合" + activity.feedbacks.toString());
            activity.handler.sendEmptyMessage(1);
        }
        catch (Exception e)
        {
            Message msg = activity.handler.obtainMessage(20, e);
            activity.handler.sendMessage(msg);
            e.printStackTrace();
        }


    }
}
