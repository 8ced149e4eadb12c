/*
 * Hides the custom keypad by setting it to GONE, which also frees its layout space;
 * inputMethodState is left as it was.
 */
package com.torbelor.zwy.module.login;

import android.view.View;

class HideKeypadClickListener implements View.OnClickListener
{
    final LoginActivity activity;
    
    HideKeypadClickListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.keyboardLayout.setVisibility(View.GONE);        
    }
}
