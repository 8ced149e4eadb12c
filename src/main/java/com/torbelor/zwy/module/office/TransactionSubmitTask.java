/*
 * Saves WorkTransactionActivity's pendingList of newly read ids through userSession under the
 * hasReadItemTable and pendingDocument keys, the same keys TransactionLoadTask reads back.
 */
package com.torbelor.zwy.module.office;

import com.torbelor.zwy.utils.MessageTypeKeys;

class TransactionSubmitTask implements Runnable {
    final WorkTransactionActivity activity;

    public void run() {
        activity.userSession.saveEntriesWithKey(MessageTypeKeys.hasReadItemTable, activity.pendingList,
                MessageTypeKeys.pendingDocument);
    }

    TransactionSubmitTask(WorkTransactionActivity workreceiveactivity) {
        activity = workreceiveactivity;
    }
}
