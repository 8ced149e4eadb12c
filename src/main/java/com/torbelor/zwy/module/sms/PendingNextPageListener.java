package com.torbelor.zwy.module.sms;

import android.view.View;

/**
 * 点击加载下一也事件监听
 *
 */
class PendingNextPageListener implements View.OnClickListener {
    final PendingFragment fragment;

    PendingNextPageListener(PendingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.page < fragment.maxPage) {
            // page is not advanced here. The list handler increments it only when the page
            // comes back with records.
            int page = fragment.page + 1;
            // 隐藏文字 显示进度条
            fragment.footerText.setVisibility(View.GONE);
            fragment.footerProgress.setVisibility(View.VISIBLE);
            // Marks this as a next-page load, so the list handler appends instead of clearing.
            fragment.loadingNextPage = true;
            // 加载由page指定哪一页
            fragment.loadPage(page);
            // 定位到末尾
            fragment.listView.setSelection(fragment.adapter.getCount());
        } else {
            // 隐藏
            fragment.hideView(fragment.footerView);
        }

    }

}
