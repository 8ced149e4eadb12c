/*
 * Receives the result of an account lock query and either reports a locked account or goes on to
 * request a verification code.
 */
package com.torbelor.zwy.module.login;

import android.os.Handler;
import android.os.Message;

import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.ToastUtils;

import java.util.HashMap;

class LockStatusHandler extends Handler
{
    final LoginActivity activity;
    
    LockStatusHandler(LoginActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        boolean isLocked = false;
        // Only what=0 carries a reply: a map whose "data" map holds "isLock" as text, compared
        // without regard to case. For what=1, any other code, or a value other than "true",
        // isLocked stays false and the code request goes ahead.
        switch(msg.what)
        {
        case 0:
            HashMap response = (HashMap)msg.obj;
            HashMap data = (HashMap)response.get("data");
            String lockStatus = (String)data.get("isLock");
            if("true".equalsIgnoreCase(lockStatus))
                isLocked = true;
            else
            if("false".equalsIgnoreCase(lockStatus))
                isLocked = false;
            break;

        case 1:
            break;
        }
        if(isLocked)
        {
            // A locked account closes the progress dialog and shows the lock toast instead of
            // requesting a code.
            ProgressDialogHelper.getInstance().dismissDialog();
            ToastUtils.showToast(activity, "您的账号已锁定，3个小时内将自动解锁，可联系管理员人工解锁");
        } else
        {
            // arg1 is passed through unchanged to requestVerifyCode.
            activity.requestVerifyCode(msg.arg1);
        }        
    }
}
