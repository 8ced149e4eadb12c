/*
 * Starts login for the unit selected in the activity's unit list, or asks the user to pick one
 * first.
 */
package com.torbelor.zwy.module.login;

import android.view.View;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.ToastUtils;

class EcSelectClickListener implements View.OnClickListener
{
    final NoResponseActivity activity;
    
    EcSelectClickListener(NoResponseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Without an adapter the click is ignored. A selected code equal to the text "null" means
        // nothing is chosen, so a toast asks for a choice; otherwise requestLogin gets the code
        // and the selected position.
        if(activity.ecAdapter != null)
            if(activity.ecAdapter.getSelectedCode().equals("null"))
                ToastUtils.showToast(activity, activity.getString(R.string.login_select_ec));
            else
                activity.requestLogin(activity.ecAdapter.getSelectedCode(), activity.ecAdapter.getSelectedPosition(), 2);        
    }
}
