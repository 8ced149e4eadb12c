package com.torbelor.zwy.module.sms;

import com.torbelor.zwy.utils.MessageTypeKeys;

/**
 * 保存测试库已读id线程
 *
 */
class SendRecordSaveTask implements Runnable {
    final SendRecordFragment fragment;

    SendRecordSaveTask(SendRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Only newReadIds is written, meaning ids newly read since the last load.
        fragment.msgManager.saveEntriesWithKey(MessageTypeKeys.hasReadItemTable,
                fragment.newReadIds, MessageTypeKeys.msgRecord);
    }
}
