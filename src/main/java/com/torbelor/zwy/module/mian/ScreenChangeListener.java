/*
 * Keeps the banner's dot row and title in step with paging. showBanner installs it on a
 * ScrollLayout, and each screen change calls MainPageHelper.updateIndicators with the layout, dot
 * container, title view, title flag and item list captured at construction.
 */
package com.torbelor.zwy.module.mian;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbelor.zwy.module.schedule.calendar.OnScreenChangedListener;
import com.torbelor.zwy.module.schedule.calendar.ScrollLayout;

import java.util.List;

class ScreenChangeListener implements OnScreenChangedListener {
	private final Context context;
	private final ScrollLayout layout;
	private final LinearLayout indicatorLayout;
	private final TextView titleView;
	private final boolean showTitle;
	private final List items;

	ScreenChangeListener(Context context, ScrollLayout layout, LinearLayout indicatorLayout, TextView titleView, boolean showTitle, List items) {
		this.context = context;
		this.layout = layout;
		this.indicatorLayout = indicatorLayout;
		this.titleView = titleView;
		this.showTitle = showTitle;
		this.items = items;
	}

	@Override
	public void onScreenChanged(int screen) {
		// The screen argument is not used; updateIndicators reads the current screen from the
		// layout itself.
		MainPageHelper.updateIndicators(context, layout, indicatorLayout, titleView, showTitle, items);
	}
}
