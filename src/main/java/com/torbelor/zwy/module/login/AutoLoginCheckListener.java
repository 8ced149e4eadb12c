/*
 * Passes the checked state of a toggle to the activity, which enables login when checked and
 * disables it when unchecked.
 */
package com.torbelor.zwy.module.login;

import android.widget.CompoundButton;

class AutoLoginCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener
{
    final NoResponseActivity activity;
    
    AutoLoginCheckListener(NoResponseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        activity.setLoginEnabled(isChecked);        
    }
}
