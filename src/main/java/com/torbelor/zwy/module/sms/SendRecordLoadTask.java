/*
 * Rebuilds SendRecordFragment's read-id lists. readIds is refilled from the stored read items
 * under the message-record key, newReadIds starts empty, and the adapter receives the new readIds.
 * Message 10 then goes to helper so the rows redraw.
 */
package com.torbelor.zwy.module.sms;

import com.torbelor.zwy.utils.MessageTypeKeys;
import com.torbelor.zwy.utils.MessageUtils;

import java.util.ArrayList;

/**
 * 测试库加载线程
 *
 */
class SendRecordLoadTask implements Runnable {
    final SendRecordFragment fragment;

    SendRecordLoadTask(SendRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // 从数据库中取出数据写入pendingItems
        fragment.readIds = new ArrayList<String>();
        // newReadIds restarts empty on each load, so it only collects ids read after this point.
        fragment.newReadIds = new ArrayList<String>();
        fragment.readIds.addAll(fragment.msgManager
                .getHomeNewsByKeys(MessageTypeKeys.hasReadItemTable,
                        MessageTypeKeys.msgRecord));
        // 通知界面更新已读未读
        fragment.adapter.setReadIds(fragment.readIds);
        MessageUtils.sendMessage(fragment.helper,
                10, null);
    }
}
