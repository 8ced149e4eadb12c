/*
 * Serves the activity's prebuilt expressionViews as the pages of the emoji ViewPager, attaching
 * and detaching the same View objects instead of inflating new ones.
 */
package com.torbelor.zwy.dialogue.msg.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class EmojiPagerAdapter extends PagerAdapter {
	final ConversationDetailActivity activity;

	EmojiPagerAdapter(ConversationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.expressionViews.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container)
				.addView((View) activity.expressionViews.get(position));
		// The View itself is the page key, which is why isViewFromObject can compare by reference.
		return activity.expressionViews.get(position);
	}

	/**
	 * Removal looks the view up again by position, so expressionViews must keep its order while
	 * pages are attached.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container)
				.removeView((View) activity.expressionViews.get(position));
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
}
