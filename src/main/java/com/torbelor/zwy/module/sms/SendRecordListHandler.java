/*
 * Applies one page of sent records to SendRecordFragment and then releases whichever load
 * requested it. The flags decide how rows are merged: pullRefreshing replaces the list and resets
 * page to 1, loadingNextPage appends and advances page, and with neither set the rows are only
 * appended. On what 0 the map holds the records and a "singleXmlDataMap" with totalPage. What 1
 * toasts the "resultDec" error, and what 2 shows the empty icon when nothing is loaded.
 * Afterwards, any set loading, pull-refresh and next-page flags are cleared so another request can
 * run.
 */
package com.torbelor.zwy.module.sms;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torbelor.zwy.entity.MsgPublicDto;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 分页加载测试库信息Handler
 *
 */
class SendRecordListHandler extends Handler {
    final SendRecordFragment fragment;

    SendRecordListHandler(SendRecordFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        // Cleared first, for every outcome, so the fragment may start another list task.
        fragment.listTask = null;
        fragment.loadingBar.setVisibility(View.GONE);
        HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
        String content = (String) map.get("resultDec");
        switch (msg.what) {
            case 0:
                LogUtils.logDebug("wk", "未审信息发布记录获取成功");
                List<MsgPublicDto> records = (List<MsgPublicDto>) map.get("data");
                // An empty or null page changes nothing, so page stays put and the next tap
                // requests the same page again.
                if (records != null && records.size() > 0) {
                    // Example: page is 2 and a pull-refresh returns 20 rows, so records is emptied
                    // and page becomes 1. A next-page load from page 2 instead appends and sets
                    // page to 3.
                    if (fragment.pullRefreshing) {
                        fragment.records.clear();
                        fragment.page = 1;
                    } else if (fragment.loadingNextPage) {
                        fragment.page++;
                    }
                    fragment.records.addAll(records);
                    // The first non-empty reply runs loadData rather than a plain adapter refresh;
                    // clearing firstLoad sends later pages to notifyDataSetChanged.
                    if (fragment.firstLoad) {
                        fragment.firstLoad = false;
                        fragment.loadData();
                    } else {
                        fragment.adapter.notifyDataSetChanged();
                    }
                    // Checks the icon's own visibility, unlike isShown, so the icon is hidden even
                    // when a parent view is not displayed.
                    if (fragment.emptyIcon.getVisibility() == View.VISIBLE) {
                        fragment.emptyIcon.setVisibility(View.GONE);
                    }
                    HashMap<String, String> singleXmlDataMap = (HashMap<String, String>) map.get("singleXmlDataMap");
                    // 获取总页数
                    String maxPage = singleXmlDataMap.get("totalPage");
                    // totalPage must be a decimal integer string for Integer.valueOf; maxPage
                    // bounds SendRecordNextPageListener's page < maxPage check and feeds
                    // updateFooter.
                    fragment.maxPage = Integer.valueOf(maxPage);
                    LogUtils.logVerbose("YXD", "总共页数 = " + fragment.maxPage
                            + " / 当前页数 = " + fragment.page);
                    // 更新底部加载提示
                    fragment.updateFooter();
                }
                break;
            case 1:
                ToastUtils.showToast(fragment.activity, content);
                break;
            case 2:
                if (fragment.records != null && fragment.records.size() == 0) {
                    fragment.emptyIcon.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
        // loading is cleared before bindRefresh, for any what value, so pull-to-refresh is
        // attached once the first reply arrives.
        if (fragment.loading) {
            // 恢复锁
            fragment.loading = false;
            // 允许刷新
            fragment.bindRefresh();
        }
        // 更新列表
        if (fragment.pullRefreshing) {
            // The pull gesture ends even on a failed or empty refresh, so the header never stays
            // in its refreshing state.
            fragment.listView.onRefreshComplete();
            fragment.pullRefreshing = false;
        } else if (fragment.loadingNextPage) {
            // 恢复锁
            fragment.loadingNextPage = false;
            // 显示 隐藏文字
            fragment.footerProgress.setVisibility(View.GONE);
            fragment.footerText.setVisibility(View.VISIBLE);
        }

    }

}
