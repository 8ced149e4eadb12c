/*
 * Handles the "showKeybord" broadcast by bringing the keypad back, the reverse of
 * slideOutKeyboard.
 */
package com.torbelor.zwy.module.zwy_address_book.dialing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

class KeyboardShowReceiver extends BroadcastReceiver{
    
    final DialingActivity activity;
    
    KeyboardShowReceiver(DialingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      if("showKeybord".equals(intent.getAction()))
      {
    	  int visible = activity.keypad.getVisibility();
    	  // Acts only when the keypad is GONE, so repeated broadcasts while it is shown do
    	  // nothing.
    	  if(visible == View.GONE)
    	  {
        	  activity.keypad.setVisibility(View.VISIBLE);
        	  activity.nudgeListView();
              // Starts one keypad height below its place and slides up over 800 ms with the same
              // bounce; the view was made visible first so it is drawn during the animation.
              TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,   Animation.ABSOLUTE,activity.keypad.getHeight() , Animation.ABSOLUTE, 0);
              animation.setDuration(800);
              animation.setInterpolator(AnimationUtils.loadInterpolator(activity, android.R.anim.bounce_interpolator));  
              activity.keypad.startAnimation(animation);
    	  }
      }	
    }

}
