package com.torbelor.zwy.module.zwy_address_book.zwycontact;

/**
 * 获取当前个人信息和同步时间
 */
class ContactSyncCheckTask implements Runnable {
    final ContactSyncManager syncManager;

    ContactSyncCheckTask( ContactSyncManager syncManager) {
        this.syncManager = syncManager;
    }

    /**
     * Runs when the SIM serial has changed: reloads personal info, then resets the stored update
     * time of its eccode to "0", so the next sync fetches everything.
     */
    @Override
    public void run() {
        syncManager.personalInfo = syncManager.model.getPersonalInfo();
        syncManager.model.updateRecordTime(syncManager.personalInfo.getEccode() + "", "0");
    }
}
