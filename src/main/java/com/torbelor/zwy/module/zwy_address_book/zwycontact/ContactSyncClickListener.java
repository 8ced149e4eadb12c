/*
 * Click listener that runs ContactSyncManager.checkAndSync, attached by bindSyncButton to each
 * view that triggers a sync.
 */
package com.torbelor.zwy.module.zwy_address_book.zwycontact;

import android.view.View;

class ContactSyncClickListener implements View.OnClickListener {
    final ContactSyncManager syncManager;

    ContactSyncClickListener(ContactSyncManager syncManager) {
        super();
        this.syncManager = syncManager;
    }

    @Override
    public void onClick(View view) {
        syncManager.checkAndSync();
    }
}
