/*
 * Click handler for the hide button that starts the keypad slide-out; the keypad only becomes GONE
 * when that animation ends.
 */
package com.torbelor.zwy.module.zwy_address_book.dialing;

import android.view.View;

class  HideKeyboardClickListener implements View.OnClickListener{
    
    final DialingActivity activity;
    
    HideKeyboardClickListener(DialingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 隐藏软键盘
        activity.slideOutKeyboard();
    }

}
