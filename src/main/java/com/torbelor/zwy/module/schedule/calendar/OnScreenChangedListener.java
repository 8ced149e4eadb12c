/*
 * Callback through which a scrolling layout reports the index of the page it has moved to.
 */
package com.torbelor.zwy.module.schedule.calendar;

public interface OnScreenChangedListener {
	
	/**
	 * 屏幕切换事件
	 * 
	 * @param screenIndex
	 */
	void onScreenChanged(int screenIndex);
}
