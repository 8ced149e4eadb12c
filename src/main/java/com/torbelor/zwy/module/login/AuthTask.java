/*
 * Runs on a background thread to authenticate the chosen unit for the current phone number, and
 * reports each outcome to the activity's handler as a message code. It takes the device number, or
 * falls back to activity.ecNumber, and posts an auth request built from it and ecCode. It parses
 * the reply into activity.authInfo and ends with code 5 carrying ecIndex, so the handler can
 * finish login for that unit.
 */
package com.torbelor.zwy.module.login;

import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.ContextLogger;
import com.torbelor.zwy.utils.DeviceUtils;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.AuthInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

// Authentication task thread
class AuthTask implements Runnable
{
    final NoResponseActivity activity;
    private final String ecCode;
    private final int ecIndex;
    
    AuthTask(NoResponseActivity activity, String ecCode, int ecIndex)
    {
        this.activity = activity;
        this.ecCode = ecCode;
        this.ecIndex = ecIndex;
    }

    @Override
    public void run()
    {
        try
        {
            Object obj;
            // what=1 with arg1=1 makes the handler open a progress dialog with the "checking unit"
            // text.
            MessageUtils.sendMessage(activity.handler, 1, 1, null);
            String phoneNum = DeviceUtils.getPhoneNumber(activity);
            // With neither a device number nor a stored ecNumber there is nothing to authenticate
            // with, so code 7 reports a missing phone number and the task stops.
            if(StringUtils.isEmpty(phoneNum) && StringUtils.isEmpty(activity.ecNumber))
            {
                MessageUtils.sendMessage(activity.handler, 7, null);
                return;
            }
            // A non-empty device number replaces the stored ecNumber, so the request and the
            // handler's case 5 use the same number.
            if(!StringUtils.isEmpty(phoneNum))
                activity.ecNumber = phoneNum;
            obj = XmlWrapper.auth_auto(activity.ecNumber, ecCode, "LOGIN", 0);
            obj = HttpClientHelper.postXml(activity, ((String) (obj)), null);
            // An empty or null reply is reported as a server error (code 6).
            if(StringUtils.isEmpty(((String) (obj))))
            {
                activity.handler.sendEmptyMessage(6);
                return;
            }
            activity.authInfo = AuthInfoXmlParser.getAuthInfoXmlParser().parse(StringUtils.toInputStream(((String) (obj))));
            // Result code "1" means failure, and its error message goes out as code 8 for the
            // handler to show.
            if(activity.authInfo.getResultcode().equals("1"))
            {
                MessageUtils.sendMessage(activity.handler, 8, activity.authInfo.getErrormsg());
                return; 
            }            
            // arg1 carries ecIndex, which case 5 of the handler uses as an index into
            // activity.ecInfos.
            MessageUtils.sendMessage(activity.handler, 5, ecIndex, null);
        }
        catch(Exception e)
        {
            // Any exception, including a parse failure, becomes what=2 with arg1 2, which shows an
            // error toast built from the exception.
            ContextLogger.logError(activity, "getEc网络异常", e);
            MessageUtils.sendMessage(activity.handler, 2, 2, e);
        }        
    }
}
