/*
 * A LinearLayout that ignores the parent's measure specs and always sizes itself to the display
 * width by the display height minus 120 dp, both read once in the constructor.
 */
package com.torbelor.zwy.information.news;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.widget.LinearLayout;

import com.torbelor.zwy.utils.DeviceUtils;

public class FullScreenLinearLayout extends LinearLayout {

	Context context;

	int screenWidth;
	int screenHeight;

	public FullScreenLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The context must be an Activity, since the cast fails with ClassCastException for any
		// other context; the size is not re-read on rotation.
		Display display = ((Activity) this.context).getWindowManager()
				.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight()
				- DeviceUtils.dpToPx(this.context, 120.0F);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(screenWidth, screenHeight);
	}
}
