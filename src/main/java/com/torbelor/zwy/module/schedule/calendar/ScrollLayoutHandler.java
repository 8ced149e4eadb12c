/*
 * Turns messages 273 and 274 into a snap of one page backward or forward on the layout.
 */
package com.torbelor.zwy.module.schedule.calendar;

import android.os.Handler;
import android.os.Message;

class ScrollLayoutHandler extends Handler {
	final ScrollLayout layout;

	ScrollLayoutHandler(ScrollLayout layout) {
		this.layout = layout;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The code is stored for every message, so AutoScrollTask's next run keeps or reverses
		// direction based on the last message handled.
		layout.scrollDirection = msg.what;
		// 273 向前翻一屏，274 向后翻一屏
		switch (msg.what) {
		case 273:
			layout.snapToScreen(layout.curScreen - 1);
			break;
		case 274:
			layout.snapToScreen(layout.curScreen + 1);
			break;
		}

	}
}
