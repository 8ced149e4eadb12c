/*
 * Rebuilds PendingFragment's read-id lists. readIds is refilled from the stored read items under
 * the pending-audit key, newReadIds starts empty, and the adapter gets the new readIds. Message 10
 * is then sent to stateHelper so the rows redraw.
 */
package com.torbelor.zwy.module.sms;

import com.torbelor.zwy.utils.MessageTypeKeys;
import com.torbelor.zwy.utils.MessageUtils;

import java.util.ArrayList;

/**
 * 测试库加载线程
 *
 */
class PendingLoadTask implements Runnable {
    final PendingFragment fragment;

    PendingLoadTask(PendingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // 从数据库中取出数据写入pendingItems
        fragment.readIds = new ArrayList<String>();
        // newReadIds restarts empty on each load, so from here it holds only ids read after this
        // load.
        fragment.newReadIds = new ArrayList<String>();
        fragment.readIds.addAll(fragment.msgManager.getHomeNewsByKeys(MessageTypeKeys.hasReadItemTable, MessageTypeKeys.waitForAuditMsg));
        // 通知界面更新已读未读
        fragment.adapter.setReadIds(fragment.readIds);
        MessageUtils.sendMessage(fragment.stateHelper,
                10, null);

    }
}
