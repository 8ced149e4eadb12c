/*
 * Restarts authentication by calling the activity's startAuth on each click; it keeps no state.
 */
package com.torbelor.zwy.module.login;

import android.view.View;

class RetryClickListener implements View.OnClickListener
{
    final NoResponseActivity activity;
    
    RetryClickListener(NoResponseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.startAuth();        
    }
}
