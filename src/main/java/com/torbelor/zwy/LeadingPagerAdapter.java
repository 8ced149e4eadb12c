/*
 * Serves LeadingActivity.pageViews to a ViewPager, with one prebuilt view per position. That view
 * is added to the pager when instantiated and removed when destroyed.
 */
package com.torbelor.zwy;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

//Position数值的不同代表不同的Page
class LeadingPagerAdapter extends PagerAdapter {
	final LeadingActivity activity;
	
	LeadingPagerAdapter(LeadingActivity activity){
		super();
		this.activity = activity;
	}

	@Override
		public int getCount() {
			return activity.pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so an identity check is
			// enough to match a view to its key.
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
		
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) activity.pageViews.get(position));
		}


		@Override
		public void finishUpdate(View containView) {
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView((View) activity.pageViews.get(position));
			return activity.pageViews.get(position);
		}


		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the pager keeps no adapter state, and restoreState ignores
			// whatever it receives.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

	}
