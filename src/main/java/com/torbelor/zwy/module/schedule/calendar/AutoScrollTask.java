/*
 * Timer task that moves a ScrollLayout back and forth across pageCount pages by posting 273 (back
 * one page) or 274 (forward one page) to the layout's handler. It changes no view itself; the
 * handler snaps the page and stores the code as scrollDirection, which the next run reads.
 */
package com.torbelor.zwy.module.schedule.calendar;

import java.util.TimerTask;

public class AutoScrollTask extends TimerTask {
	final ScrollLayout layout;
	int pageCount;

	public AutoScrollTask(ScrollLayout layout, int pageCount) {
		this.layout = layout;
		this.pageCount = pageCount;
	}

	@Override
	public void run() {
		// 到达首屏或末屏时反转滚动方向
		switch (layout.scrollDirection) {
		case 273:
			if (layout.getCurScreen() > 0) {
				layout.scrollHandler.sendEmptyMessage(273);
			} else {
				layout.scrollHandler.sendEmptyMessage(274);
			}
			break;
		case 274:
			if (layout.getCurScreen() < pageCount - 1) {
				layout.scrollHandler.sendEmptyMessage(274);
			} else {
				layout.scrollHandler.sendEmptyMessage(273);
			}
			break;
		}
	}
}
