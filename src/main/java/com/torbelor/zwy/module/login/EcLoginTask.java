/*
 * Background task that looks up the units for a SIM serial number; requestType 0 asks for the
 * phone number by serial, and any other value asks for login info. It shares smsSentCount with the
 * activity and the manual-login button. On result "1" it calls the activity's sendSms while the
 * count is below 4. A count of 100 makes it reset the count and stop without posting. On success
 * it stores ecCode, ecNumber and ecInfos, then posts what=2 with arg1 1 or 3, the same codes the
 * unit-fetch task uses.
 */
package com.torbelor.zwy.module.login;

import com.torbelor.zwy.entity.EcInfoXml;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.ContextLogger;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.EcInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

// EC login task thread
class EcLoginTask implements Runnable
{
    final NoResponseActivity activity;
    private final int requestType;
    private final String serialNum;
    
    EcLoginTask(NoResponseActivity activity, int requestType, String serialNum)
    {
        this.activity = activity;
        this.requestType = requestType;
        this.serialNum = serialNum;
    }

    @Override
    public void run()
    {
        try
        {
            String respStr;
            if(requestType == 0)
                respStr = HttpClientHelper.postXml(activity.app, XmlWrapper.queryPhoneNumBySerialNum(serialNum), null);
            else
                respStr = HttpClientHelper.postXml(activity.app, XmlWrapper.getLoginInfo(serialNum), null);
            // A null reply posts code 0, which closes the dialog and shows the unit-name error.
            if(respStr == null)
            {
                activity.handler.sendEmptyMessage(0);
                return;
            } else
            {
                EcInfoXml ecInfoXml = EcInfoXmlParser.getEcInfoXmlParser().parse(StringUtils.toInputStream(respStr));
                if(ecInfoXml.getResultcode().equals("0"))
                {
                    // The manual-login button sets the count to 100 before finishing the activity.
                    // This reply is therefore dropped and the count reset to 0, so nothing updates
                    // that activity.
                    if(activity.smsSentCount == 100)
                    {
                        activity.smsSentCount = 0;
                        return;
                    }
                    activity.ecCode = ecInfoXml.getLastEcCode();
                    activity.ecNumber = ecInfoXml.getPhone();
                    activity.ecInfos = ecInfoXml.getEcInfos();
                    // The list is saved locally only when the first entry's name is not the
                    // literal text "null".
                    if(activity.ecInfos != null && activity.ecInfos.length > 0 && !activity.ecInfos[0].getEcname()
                            .equals("null"))
                        activity.app.databaseHelper.savePersonalEcInfos(activity.ecInfos);
                } else
                if(ecInfoXml.getResultcode().equals("1"))
                {
                    // While smsSentCount is 0 to 3, sendSms is called with the serial and the task
                    // ends without posting a message.
                    if(activity.smsSentCount < 4)
                    {
                        activity.sendSms(serialNum);
                        return;
                    }
                    if(activity.smsSentCount == 100)
                    {
                        activity.smsSentCount = 0;
                        return;
                    }
                    // At 4 or more (other than 100), the count is reset so a later attempt starts
                    // over, and arg1 4 reports the unit-name error.
                    activity.smsSentCount = 0;
                    MessageUtils.sendMessage(activity.handler, 2, 4, null);
                    return;
                }
            }
            // Runs after success or an unrecognised result code and reads whatever ecInfos holds;
            // when it is null, nothing is posted.
            if(activity.ecInfos != null)
                if(activity.ecInfos != null && activity.ecInfos.length > 0 && !activity.ecInfos[0].getEcname()
                        .equals("null"))
                {
                    MessageUtils.sendMessage(activity.handler, 2, 1, null);
                    ContextLogger.logInfo(activity.app, "获取单位成功", null);
                } else
                {
                    MessageUtils.sendMessage(activity.handler, 2, 3, null);
                    ContextLogger.logInfo(activity.app, "没有此手机号的单位记录", null);
                }
        }
        catch(Exception e)
        {
            // Any exception becomes arg1 2 with the exception attached, logged against the
            // application context.
            ContextLogger.logError(activity.app, "getEc网络异常", e);
            MessageUtils.sendMessage(activity.handler, 2, 2, e);
        }        
    }
}
