/*
 * Writes the notices read during this visit to the database under the read-items table and
 * notice-type keys; NoticeActivity runs it on a pool thread from onDestroy.
 */
package com.torbelor.zwy.module.notice;

import com.torbelor.zwy.utils.MessageTypeKeys;

class ReadStateSaveTask implements Runnable {
    @Override
    public void run() {
        activity.dataManager.saveEntriesWithKey(
                MessageTypeKeys.hasReadItemTable,
                activity.newReadIds,
                MessageTypeKeys.govNotice);
    }
    ReadStateSaveTask(NoticeActivity activity) {
        this.activity = activity;
    }
    final NoticeActivity activity;
}
