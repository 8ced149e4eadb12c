/*
 * Counts down on a button after a code has been sent. Each tick disables the button and shows the
 * seconds left, and onFinish restores the blue text and enables it again.
 */
package com.torbelor.zwy.module.login;

import android.os.CountDownTimer;
import android.widget.Button;

import com.torbelor.android.R;

class ResendCodeTimer extends CountDownTimer
{
    Button hintButton;
    final LoginActivity activity;
    
    public ResendCodeTimer(LoginActivity activity, long totalTime, long interval, Button btn)
    {
        super(totalTime, interval);
        this.activity = activity;
        hintButton = null;        
        hintButton = btn;
    }

    @Override
    public void onFinish()
    {
        hintButton.setText("重新获取");
        hintButton.setTextColor(activity.getResources().getColor(R.color.text_blue));
        hintButton.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        hintButton.setEnabled(false);
        hintButton.setTextColor(activity.getResources().getColor(R.color.text_color_33));
        // Integer division truncates, so 59,500 ms left shows 59.
        hintButton.setText((new StringBuilder()).append(millisUntilFinished / 1000L).append("秒").toString());
    }
}
