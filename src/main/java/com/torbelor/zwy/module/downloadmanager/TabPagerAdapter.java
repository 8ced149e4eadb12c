/*
 * Backs the pager with a fixed list of prebuilt views: each page's key object is the view itself,
 * added to the container when the page is created and removed when it is destroyed. It uses the
 * View-based PagerAdapter callbacks and saves no state.
 */
package com.torbelor.zwy.module.downloadmanager;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 显示ListViewPager适配器
 *
 *
 */
public class TabPagerAdapter extends PagerAdapter {
    final MainDownLoadManager manager;
    /**
     * Raw list of View objects; its size is the page count and each index is a page position.
     */
    public List pages = null;

    public TabPagerAdapter(MainDownLoadManager manager, List vpViews) {
        this.manager = manager;
        pages = vpViews;
    }

    //销毁position位置的界面  
    @Override
    public void destroyItem(View v, int position, Object object) {
        ((ViewPager) v).removeView((View) pages.get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    //初始化position位置的界面  
    @Override
    public Object instantiateItem(View v, int position) {
        ((ViewPager) v).addView((View) pages.get(position), 0);
        // Returning the view as the key lets isViewFromObject match by identity.
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // No state is saved, so restoreState has nothing to read.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }
}
