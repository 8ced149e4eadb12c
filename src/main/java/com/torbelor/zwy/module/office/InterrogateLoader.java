/*
 * Rebuilds the interrogate screen's read state. It creates fresh items and pendingList
 * collections, fills items from recordCache using the read-item table and pending-approval keys,
 * and hands them to the adapter as read ids.
 */
package com.torbelor.zwy.module.office;

import com.torbelor.zwy.utils.MessageTypeKeys;
import com.torbelor.zwy.utils.MessageUtils;

import java.util.ArrayList;
import java.util.LinkedList;

class InterrogateLoader implements Runnable {
    final WorkInterrogateActivity interrogateActivity;

    InterrogateLoader(WorkInterrogateActivity activity) {
        interrogateActivity = activity;
    }

    public void run() {
        interrogateActivity.items = new ArrayList<>();
        interrogateActivity.pendingList = new LinkedList<>();
        interrogateActivity.items.addAll(interrogateActivity.recordCache.getHomeNewsByKeys(MessageTypeKeys.hasReadItemTable,
                MessageTypeKeys.pendingApproval));
        interrogateActivity.adapter.setReadIds(interrogateActivity.items);
        // Message 10 carries no object; the handler only redraws the list.
        MessageUtils.sendMessage(interrogateActivity.handler, 10, null);

    }
}
