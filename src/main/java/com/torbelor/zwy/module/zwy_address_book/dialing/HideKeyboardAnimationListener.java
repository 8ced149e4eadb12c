/*
 * Finishes the slide-out begun by slideOutKeyboard: when the animation ends the keypad is set to
 * GONE, so it stays hidden instead of springing back to its laid-out place.
 */
package com.torbelor.zwy.module.zwy_address_book.dialing;

import android.view.View;
import android.view.animation.Animation;

import com.torbelor.zwy.module.schedule.b.AnimationEndAdapter;

class HideKeyboardAnimationListener extends AnimationEndAdapter{
    
    /** 外部类 */
    final DialingActivity activity;

    HideKeyboardAnimationListener(DialingActivity activity){
        this.activity = activity;
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        activity.keypad.setVisibility(View.GONE);
    }
}
