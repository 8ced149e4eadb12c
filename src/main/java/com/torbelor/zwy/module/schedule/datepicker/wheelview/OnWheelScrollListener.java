package com.torbelor.zwy.module.schedule.datepicker.wheelview;

/**
 * Wheel scrolling listener interface.
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingStarted(StrArrayWheelView wheel);

	/**
	 * Callback method to be invoked when scrolling ended
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingFinished(StrArrayWheelView wheel);
}
