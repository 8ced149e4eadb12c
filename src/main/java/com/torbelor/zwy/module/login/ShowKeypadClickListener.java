/*
 * Shows the custom keypad and points it at the check code field by setting inputMethodState to 1,
 * so later key presses edit that field.
 */
package com.torbelor.zwy.module.login;

import android.view.View;

class ShowKeypadClickListener implements View.OnClickListener
{
    final LoginActivity activity;
    
    ShowKeypadClickListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if(!activity.keyboardLayout.isShown())
            activity.keyboardLayout.setVisibility(View.VISIBLE);
        if(activity.inputMethodState != 1)
            activity.inputMethodState = 1;        
    }
}
