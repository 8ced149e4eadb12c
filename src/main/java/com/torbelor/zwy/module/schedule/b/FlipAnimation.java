/*
 * Rotates a view about the horizontal axis through its center, from 0 to 180 degrees over 500 ms
 * at a linear rate, and calls the listener's onAnimationEnd itself once the interpolated time
 * reaches 1. initialize takes the center from the view size and applies the duration, interpolator
 * and fill settings, so those values come from this class rather than the caller.
 */
package com.torbelor.zwy.module.schedule.b;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * 翻转动画
 */
public class FlipAnimation extends Animation {
	
	/**动画时长*/
	int duration = 500;
	
	/** 中心坐标X. */
	int centerX;
	
	/** 中心坐标Y. */
	int centerY;
	
	/** 动画监听. */
	AnimationListener listener;

	/** 旋转动画. */
	Camera camera = new Camera();

	/**
	 * 构造动画器.
	 * 
	 * @param listener 动画结束时回调的监听
	 */
	public FlipAnimation(AnimationListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		final Matrix matrix = t.getMatrix();
		camera.save();
		final float depth = 90f;
		// Maps t in 0..1 onto 0..180 degrees; at t = 0.5 the view is at 90 degrees, edge-on.
		float FlipDegrees = 2.0f * interpolatedTime * depth;
		camera.rotateX(FlipDegrees);
		// The linear interpolator passes the clamped end time through as exactly 1, so this test
		// holds on the final frame; the listener runs before that frame's matrix is built.
		if(interpolatedTime == 1) {
			if (listener != null) {
				listener.onAnimationEnd(this);
			}
		}
		camera.getMatrix(matrix);
		camera.restore();

		// Moving the center to the origin before the camera rotation and back after it makes the
		// flip pivot on the view's center, not its top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		this.centerX = width / 2;
		this.centerY = height / 2;
		// Runs inside initialize, so it overrides any duration set before the animation starts.
		setDuration(duration);
		setFillAfter(false);
		setInterpolator(new LinearInterpolator());
	}

}
