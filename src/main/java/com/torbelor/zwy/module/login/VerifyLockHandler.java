/*
 * Handles a lock after repeated wrong codes. Any message closes the progress dialog and shows the
 * lock toast. It also clears codeRequested, so the check button asks for a new code before
 * checking again.
 */
package com.torbelor.zwy.module.login;

import android.os.Handler;
import android.os.Message;

import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.ToastUtils;

class VerifyLockHandler extends Handler
{
    final LoginActivity activity;
    
    VerifyLockHandler(LoginActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        ProgressDialogHelper.getInstance().dismissDialog();
        activity.codeRequested = false;
        ToastUtils.showToast(activity, "验证码连续输错5次，账号已锁定");
    }
}
