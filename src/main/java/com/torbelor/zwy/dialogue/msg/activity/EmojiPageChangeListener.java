/*
 * Keeps the two page-indicator radio buttons in step with the emoji pager: selecting page 0 or 1
 * checks the matching button, and scroll callbacks are ignored.
 */
package com.torbelor.zwy.dialogue.msg.activity;

import android.support.v4.view.ViewPager;

/**
 * 此类说明 表情翻页监听
 * 
 */
class EmojiPageChangeListener implements ViewPager.OnPageChangeListener {
	final ConversationDetailActivity activity;

	EmojiPageChangeListener(ConversationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Any position other than 0 or 1 checks neither button, so the previous choice stays
		// shown.
		switch (position) {
			case 0:
				activity.radioFirst.setChecked(true);
				break;
			case 1:
				activity.radioSecond.setChecked(true);
				break;
		}
	}
}
