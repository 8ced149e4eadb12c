/*
 * Drives the get-code button through a countdown. While ticking it disables the button, greys the
 * text and shows the seconds left. When it finishes it restores the retry label, blue text and
 * clickability. RegisterHandler creates one with 60000 ms and 1000 ms steps.
 */
package com.torbelor.zwy.personal.activity;

import android.os.CountDownTimer;
import android.widget.Button;

import com.torbelor.android.R;

class CodeCountDownTimer extends CountDownTimer {
	Button button = null;

	final RegisterActivity activity;
	public CodeCountDownTimer(RegisterActivity activity, long millisInFuture,
			long countDownInterval, Button b) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
		this.button = b;
	}

	@Override
	public void onFinish() {
		button.setText("重新获取");
		button.setTextColor(activity.getResources().getColor(R.color.text_blue));
		button.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setClickable(false);
		button.setTextColor(activity.getResources().getColor(R.color.text_color_33));
		// Integer division rounds down, so 59500 ms left shows as 59 seconds.
		button.setText(millisUntilFinished / 1000 + "秒");
	}
}
