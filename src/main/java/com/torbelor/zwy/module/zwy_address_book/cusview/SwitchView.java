/*
 * A two-state toggle view whose looks come from the first two frames of the AnimationDrawable set
 * as its background. While enabled, each ACTION_UP flips state between STATE_OFF and STATE_ON,
 * swaps the background to the matching frame and then notifies the SwitchStateListener.
 */
package com.torbelor.zwy.module.zwy_address_book.cusview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SwitchView extends View {

	/**
	 * Starts as STATE_OFF, but the background stays the whole AnimationDrawable until setState is
	 * first called.
	 */
	private int state = State.STATE_OFF;
	private boolean enabled = true;
	private Drawable[] stateDrawables;
	private SwitchStateListener stateListener;

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The background from attrs must be an AnimationDrawable with at least two frames; frame 0
		// is the off look and frame 1 the on look.
		AnimationDrawable animationBg = (AnimationDrawable) getBackground();
		stateDrawables = new Drawable[] { animationBg.getFrame(0),
				animationBg.getFrame(1) };

	}

	public int getState() {
		return state;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While enabled, every event is consumed so that the UP arrives here; while disabled, the
		// View default handles it and the state stays.
		boolean consume = true;
		if (!enabled) {
			consume = super.onTouchEvent(event);
		} else {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (state == State.STATE_OFF) {
					// The state is set before the listener runs, so getState already returns the
					// new value inside the callback.
					setState(State.STATE_ON);
					if (stateListener != null) {
						stateListener.onSwitchOn();
					}
				} else {
					setState(State.STATE_OFF);
					if (stateListener != null) {
						stateListener.onSwitchOff();
					}
				}

			}
		}
		return consume;
	}

	public void setEnable(boolean enabled) {
		this.enabled = enabled;
	}

	public void setOnSwitchStateChangeListener(SwitchStateListener switchlistener) {
		this.stateListener = switchlistener;
	}

	/**
	 * Does not notify the listener; a value other than 0 or 1 is stored but leaves the background
	 * unchanged.
	 */
	public void setState(int state) {
		this.state = state;
		switch (state) {
		case State.STATE_OFF:
			setBackgroundDrawable(stateDrawables[0]);
			break;
		case State.STATE_ON:
			setBackgroundDrawable(stateDrawables[1]);
			break;
		}
		invalidate();
	}

	public interface State {

		public final static int STATE_ON = 1;
		public final static int STATE_OFF = 0;
	}

}
