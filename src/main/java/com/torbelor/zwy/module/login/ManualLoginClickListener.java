package com.torbelor.zwy.module.login;

import android.content.Intent;
import android.view.View;

import com.torbelor.zwy.utils.ProgressDialogHelper;

/**
 * This is the button in the what -3 progress dialog that abandons auto login.
 */
class ManualLoginClickListener implements android.view.View.OnClickListener {
    final NoResponseHandler parentHandler;

    /**
     * Constructor for ManualLoginClickListener
     * 
     * @param parentHandler Parent handler to access activity
     */
    ManualLoginClickListener(NoResponseHandler parentHandler)
    {
        this.parentHandler = parentHandler;
    }

    /**
     * Handle click on manual login button
     * Dismisses dialog and starts LoginActivity for manual login
     * 
     * @param view The clicked view
     */
    @Override
    public void onClick(View view) {
        // Setting the count to 100 tells a pending EcLoginTask to drop its result and reset the
        // counter, so auto login does not continue after this screen closes.
        parentHandler.activity.smsSentCount = 100;
        ProgressDialogHelper.getInstance().dismissDialog();
        parentHandler.activity.startActivity(new Intent(parentHandler.activity, LoginActivity.class));
        parentHandler.activity.finish();
    }
}
