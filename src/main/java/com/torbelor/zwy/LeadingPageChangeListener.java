/*
 * Keeps the guide pager's indicators and start button in step with the selected page; only
 * onPageSelected acts.
 */
package com.torbelor.zwy;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.torbelor.android.R;

class LeadingPageChangeListener implements ViewPager.OnPageChangeListener {
	final LeadingActivity activity;
	
	LeadingPageChangeListener(LeadingActivity activity){
		this.activity = activity;
	}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Every pass paints the selected indicator white and each other index black, so
			// position must be a valid index into indicators.
			for (int i = 0; i < activity.indicators.length; i++) {
				activity.indicators[position].setBackgroundResource(R.drawable.guide_white);
				if (position != i) {
					activity.indicators[i].setBackgroundResource(R.drawable.guide_black);
				}
			}

			// The start button shows only on the last page: with three pages, position 2 shows it
			// and positions 0 and 1 hide it.
			if (position == activity.pageViews.size() - 1) {
				activity.startButton.setVisibility(View.VISIBLE);
			}else{
				activity.startButton.setVisibility(View.GONE);
			}
		}

	}
