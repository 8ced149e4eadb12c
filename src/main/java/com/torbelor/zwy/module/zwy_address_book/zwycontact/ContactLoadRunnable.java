/*
 * Loads personalInfo from the model first, because the eccode in the group table name comes from
 * it.
 */
package com.torbelor.zwy.module.zwy_address_book.zwycontact;

import com.torbelor.zwy.utils.MessageUtils;

/**
 * If getTableCount returns 1 for this eccode's group table, contacts load. Otherwise, message 1 shows
 * a dialog.
 */
class ContactLoadRunnable implements Runnable {

    final ZwyContactActivity activity;

    ContactLoadRunnable(ZwyContactActivity zwycontactactivity) {
        activity = zwycontactactivity;
    }

    public void run() {
        activity.personalInfo = activity.model.getPersonalInfo();
        if (activity.model.getTableCount((new StringBuilder()).append("group_")
                .append(activity.personalInfo.getEccode()).toString()) == 1) {
            // Setting simChanged lets ContactSearchWatcher react to typing. loadContacts(false)
            // then loads the full list.
            activity.simChanged = true;
            activity.loadContacts(false);
        } else {
            MessageUtils.sendMessage(activity.handler, 1, null);
        }
    }
}
