/*
 * Background task that asks the server for the units tied to activity.localPhone, stores them on
 * the activity and reports the outcome through its handler. On result code "0" it records the last
 * unit code and the unit list, and saves the list locally when the first entry has a real name.
 * The closing check then posts what=2 with arg1 1 (units found) or 3 (none). A null reply posts
 * code 0, result "1" posts arg1 4, and an exception posts arg1 2 with the exception attached.
 */
package com.torbelor.zwy.module.login;

import com.torbelor.zwy.entity.EcInfoXml;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.ContextLogger;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.EcInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

class EcInfoFetchTask implements Runnable
{
    final NoResponseActivity activity;
    
    EcInfoFetchTask(NoResponseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        try
        {
            String respStr = HttpClientHelper.postXml(activity, XmlWrapper.queryEcInfo(activity.localPhone, "NOKEY"), null);
            LogUtils.logVerbose("YXD", (new StringBuilder("自动登陆获取单位 respStr = ")).append(respStr).toString());
            // Only a null reply takes this path; the handler's code 0 closes the dialog and shows
            // the unit-name error.
            if(respStr == null)
            {
                activity.handler.sendEmptyMessage(0);
                return;
            } else
            {
                EcInfoXml ecInfoXml = EcInfoXmlParser.getEcInfoXmlParser().parse(StringUtils.toInputStream(respStr));
                if(ecInfoXml.getResultcode().equals("0"))
                {
                    activity.ecCode = ecInfoXml.getLastEcCode();
                    activity.ecInfos = ecInfoXml.getEcInfos();
                    // A first entry whose name is the literal text "null" marks an empty result,
                    // so the list is saved only when that name is real.
                    if(activity.ecInfos != null && activity.ecInfos.length > 0 && !activity.ecInfos[0].getEcname()
                            .equals("null"))
                        activity.app.databaseHelper.savePersonalEcInfos(activity.ecInfos);
                } else
                if(ecInfoXml.getResultcode().equals("1"))
                {
                    // arg1 4 makes the handler show the unit-name error toast.
                    MessageUtils.sendMessage(activity.handler, 2, 4, null);
                    return;
                }
            }
            // This check runs after every outcome except a null response or result code "1" and
            // uses whatever ecInfos holds, even values from an earlier run; when ecInfos is null,
            // nothing further is posted.
            if(activity.ecInfos != null)
                if(activity.ecInfos != null && activity.ecInfos.length > 0 && !activity.ecInfos[0].getEcname()
                        .equals("null"))
                {
                    // arg1 1 leads the handler to log in at once for a single unit or to show the
                    // list for several.
                    MessageUtils.sendMessage(activity.handler, 2, 1, null);
                    ContextLogger.logInfo(activity, "获取单位成功", null);
                } else
                {
                    // Reached for an empty array or one whose first name is "null"; arg1 3 shows
                    // the no-unit toast.
                    MessageUtils.sendMessage(activity.handler, 2, 3, null);
                    ContextLogger.logInfo(activity, "没有此手机号的单位记录", null);
                }
        }
        catch(Exception e)
        {
            // Network and parse errors go out as arg1 2 with the exception, which the handler
            // turns into an error message.
            ContextLogger.logError(activity, "getEc网络异常", e);
            MessageUtils.sendMessage(activity.handler, 2, 2, e);
        }        
    }
}
