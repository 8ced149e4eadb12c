/*
 * A RelativeLayout that watches touches on their way to its children and hands the up event to its
 * touch listener as a tap, but only when the finger moved less than 5 pixels horizontally since
 * the down.
 */
package com.torbelor.zwy.module.zwy_address_book.cusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class MyRe extends RelativeLayout {
	
	private float downX;
	private OnTouchListener touchListener;

	public MyRe(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getRawX();
			break;
		case MotionEvent.ACTION_UP:
			// 水平移动小于5像素视为点击
			if (this.touchListener != null) {
				// Only X is compared, so a vertical drag of any length still counts as a tap.
				float delY = ev.getRawX() - downX;
				if (Math.abs(delY)<5) {
					touchListener.onTouch(this, ev);				
				}
			}
			break;
		}
		// Always false, so events are never taken from children; the listener call above is only a
		// side notification.
		return false;
	}
		

	@Override
	public void setOnTouchListener(OnTouchListener l) {
		super.setOnTouchListener(l);
		this.touchListener = l;
	}
	
	
}
