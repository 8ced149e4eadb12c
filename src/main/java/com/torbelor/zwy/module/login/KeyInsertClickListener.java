/*
 * Inserts the text stored in the clicked key's tag at the cursor of the field the custom keypad
 * currently feeds.
 */
package com.torbelor.zwy.module.login;

import android.text.Editable;
import android.view.View;

class KeyInsertClickListener implements View.OnClickListener
{
    final LoginActivity activity;
    
    KeyInsertClickListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Each key view must carry a String tag, or the cast throws.
        String keyValue = (String)view.getTag();
        // State 0 feeds the mobile number field and state 1 the check code field; any other state
        // ignores the click.
        if(activity.inputMethodState == 0)
        {
            int cursorPos = activity.mobileEdit.getSelectionStart();
            Editable editable = activity.mobileEdit.getText();
            editable.insert(cursorPos, keyValue);
        } else
        if(activity.inputMethodState == 1)
        {
            int cursorPos = activity.checkCodeEdit.getSelectionStart();
            Editable editable = activity.checkCodeEdit.getText();
            editable.insert(cursorPos, keyValue);
        }        
    }
}
