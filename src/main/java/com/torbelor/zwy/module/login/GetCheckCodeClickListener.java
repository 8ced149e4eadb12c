/*
 * Checks the check-code form on click and calls the activity's checkVerifyCode only when the form
 * is ready.
 */
package com.torbelor.zwy.module.login;

import android.text.TextUtils;
import android.view.View;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.ToastUtils;

class GetCheckCodeClickListener implements View.OnClickListener
{
    final LoginActivity activity;
    
    GetCheckCodeClickListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Until a code has been requested, the user is told to get one first.
        if(!activity.codeRequested)
        {
            ToastUtils.showToast(activity, activity.getString(R.string.please_get_checkcode));
        } else
        if(activity.checkCodeEdit != null && !TextUtils.isEmpty(activity.checkCodeEdit.getText().toString())
                && activity.mobileEdit.getText().toString().length() == 11)
        {
            // Reached only with a non-empty check code and a mobile number of exactly 11
            // characters. Any other case gets the empty-code toast below, even when only the
            // number length is wrong.
            activity.checkVerifyCode();
        } else
        {
            ToastUtils.showToast(activity, activity.getString(R.string.login_verifyCode_nonull));
        }        
    }
}
