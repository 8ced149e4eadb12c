/*
 * Persists the ids in WorkInterrogateEndActivity's pendingList under the hasReadItemTable and
 * approvedDocument keys through userSession, as a Runnable that can run off the UI thread.
 */
package com.torbelor.zwy.module.office;

import com.torbelor.zwy.utils.MessageTypeKeys;

class DocUpdateTask implements Runnable {
    final WorkInterrogateEndActivity activity;

    public void run() {
        activity.userSession.saveEntriesWithKey(MessageTypeKeys.hasReadItemTable, activity.pendingList,
                MessageTypeKeys.approvedDocument);
    }

    DocUpdateTask(WorkInterrogateEndActivity workinterrogateendactivity) {
        activity = workinterrogateendactivity;
    }
}
