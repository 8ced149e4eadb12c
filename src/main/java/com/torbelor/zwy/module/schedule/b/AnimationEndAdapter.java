/*
 * All three callbacks are empty, so a subclass overrides only the ones it needs and the rest do
 * nothing.
 */
package com.torbelor.zwy.module.schedule.b;

import android.view.animation.Animation;

/**
 * 动画监听的空实现，子类只需覆盖关心的回调（通常是 onAnimationEnd）。
 */
public class AnimationEndAdapter implements Animation.AnimationListener {

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
