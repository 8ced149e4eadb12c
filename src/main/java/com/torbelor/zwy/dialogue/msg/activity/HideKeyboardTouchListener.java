/*
 * Hides the soft keyboard on any touch of the view it is attached to.
 */
package com.torbelor.zwy.dialogue.msg.activity;

import android.view.MotionEvent;
import android.view.View;

import com.torbelor.zwy.utils.AppUtils;

/**
 * 此类说明 触屏监听：隐藏软键盘
 * 
 */
class HideKeyboardTouchListener implements View.OnTouchListener {
	final ConversationDetailActivity activity;

	HideKeyboardTouchListener(ConversationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		AppUtils.hideKeyboard(activity);
		// Returning false leaves the touch unconsumed, so the view still scrolls and clicks.
		return false;
	}
}
