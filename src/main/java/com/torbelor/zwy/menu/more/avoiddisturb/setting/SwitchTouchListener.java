/*
 * Toggles the interception switch when a touch ends on the switch area, updating the views, the
 * switch image and the stored "switch" value. When the switch turns off, it also shows the
 * closing-tips dialog.
 */
package com.torbelor.zwy.menu.more.avoiddisturb.setting;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.PreferenceUtils;

class SwitchTouchListener implements View.OnTouchListener {
	final AvoidSettingActivity activity;

	SwitchTouchListener(AvoidSettingActivity activity) {
		this.activity = activity;
	}

	/** 开关触碰事件监听器。 */
	@SuppressLint("NewApi")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the end of a touch toggles; returning true below consumes the down and move events
		// too, so one tap flips the switch once.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// abs(state - 1) flips 0 to 1 and 1 to 0; the branch below reads the new value.
			this.activity.setSwitchState(Math
					.abs(this.activity.switchState - 1));
			if (this.activity.switchState == 0) {
				this.activity.switchView.setBackgroundDrawable(this.activity
						.getResources().getDrawable(R.drawable.on_image));
				PreferenceUtils.putInt2(this.activity, "avoidsettingtable",
						"switch", 0);
			} else {
				this.activity.switchView.setBackgroundDrawable(this.activity
						.getResources().getDrawable(R.drawable.off_image));
				PreferenceUtils.putInt2(this.activity, "avoidsettingtable",
						"switch", 1);
				this.activity.showTips(3);
			}
		}
		return true;
	}
}
