/*
 * Deletes the character just before the cursor in whichever field the custom keypad is currently
 * feeding, choosing the field from activity.inputMethodState.
 */
package com.torbelor.zwy.module.login;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

class BackspaceClickListener implements View.OnClickListener
{
    final LoginActivity activity;
    
    BackspaceClickListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Clicks while the keypad is hidden do nothing.
        if(activity.keyboardLayout.isShown())
        {
            EditText inputText = null;
            // State 0 targets the mobile number field and state 1 the check code field.
            if(activity.inputMethodState == 0)
                inputText = activity.mobileEdit;
            else
            if(activity.inputMethodState == 1)
                inputText = activity.checkCodeEdit;
            
            int cursorPos = inputText.getSelectionStart();
            // At cursor position 0 nothing is deleted; at position 3 the character at index 2 is
            // removed.
            if(inputText != null && cursorPos > 0)
            {
                Editable editable = inputText.getText();
                editable.delete(cursorPos - 1, cursorPos);
            }
        }        
    }
}
