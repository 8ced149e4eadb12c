package com.torbelor.zwy.module.sms;

import com.torbelor.zwy.utils.MessageTypeKeys;

/**
 * 保存测试库已读id线程
 *
 */
class PendingSaveTask implements Runnable {
    final PendingFragment fragment;

    PendingSaveTask(PendingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Only newReadIds is written, meaning ids newly read since the last load, not those
        // already loaded from the database.
        fragment.msgManager.saveEntriesWithKey(MessageTypeKeys.hasReadItemTable,
                fragment.newReadIds, MessageTypeKeys.waitForAuditMsg);

    }
}
