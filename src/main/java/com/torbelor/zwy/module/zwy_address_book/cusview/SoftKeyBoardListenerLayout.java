/*
 * A RelativeLayout that infers soft keyboard visibility from its bottom edge on each layout pass.
 * The largest bottom seen is kept as baseHeight; a smaller bottom counts as keyboard shown, and a
 * return to baseHeight as hidden. Each state is reported to an optional KeyboardStateListener.
 */
package com.torbelor.zwy.module.zwy_address_book.cusview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.torbelor.zwy.utils.LogUtils;

public class SoftKeyBoardListenerLayout extends RelativeLayout {

	private static final String TAG = SoftKeyBoardListenerLayout.class
			.getSimpleName();
	private int baseHeight;
	private boolean keyboardShown;
	private boolean initialized;
	private KeyboardStateListener stateListener;

	public SoftKeyBoardListenerLayout(Context context) {
		super(context);
	}

	public SoftKeyBoardListenerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SoftKeyBoardListenerLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The first layout records the baseline and reports KEYBOARD_NOT_ACTIVE; a listener set
		// later misses this call.
		if (!initialized) {
			initialized = true;
			baseHeight = b;
			if (stateListener != null)
				stateListener
						.onKeyboardState(KeyboardStateListener.KEYBOARD_NOT_ACTIVE);
		} else {
			// The baseline only grows, e.g. bottoms of 800 then 1200 leave it at 1200, and a later
			// 1000 keeps it there.
			baseHeight = baseHeight < b ? b : baseHeight;
		}
		// Fires on every layout while the bottom is below the baseline, e.g. baseline 1200 with
		// bottom 700, so SHOWN can be reported repeatedly.
		if (initialized && baseHeight > b) {
			keyboardShown = true;
			if (stateListener != null)
				stateListener
						.onKeyboardState(KeyboardStateListener.KEYBOARD_SHOWN);
			LogUtils.logWarn(TAG, "show keyboard.......");

		}
		// Hidden is reported once, when the bottom returns to the baseline after a shown state.
		if (initialized && keyboardShown && baseHeight == b) {
			keyboardShown = false;
			if (stateListener != null)
				stateListener
						.onKeyboardState(KeyboardStateListener.KEYBOARD_HIDDEN);

			LogUtils.logWarn(TAG, "hide keyboard.......");
		}

	}

	public void setOnkbdStateListener(KeyboardStateListener stateListener) {
		this.stateListener = stateListener;
	}

}
