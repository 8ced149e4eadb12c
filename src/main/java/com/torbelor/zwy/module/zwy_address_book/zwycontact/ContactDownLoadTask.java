/*
 * Loads the rows for one department into ZwyContactDownActivity on a worker thread and reports
 * back through the activity's handler. With localOnly set, it searches the member_<eccode> table
 * by searchKeyword and adds each match to activity.contacts as a type 0 contact. Otherwise it
 * replaces activity.contacts with queryEntries for groupIndex. initialized stays false while
 * loading, so ContactDownSearchWatcher ignores typing until message 1 is sent.
 */
package com.torbelor.zwy.module.zwy_address_book.zwycontact;

import com.torbelor.zwy.entity.ZwyContact;
import com.torbelor.zwy.entity.ZwyMember;
import com.torbelor.zwy.utils.MessageUtils;

import java.util.ArrayList;
import java.util.Iterator;

class ContactDownLoadTask implements Runnable {

    final ZwyContactDownActivity activity;
    private final boolean localOnly;

    ContactDownLoadTask(ZwyContactDownActivity zwycontactdownactivity, boolean flag) {
        activity = zwycontactdownactivity;
        localOnly = flag;
    }

    public void run() {
        activity.initialized = false;
        // A groupIndex of 0 is treated as an error. Message 2 toasts it, and initialized stays
        // false, so the search box stays inert.
        if (activity.groupIndex != 0) {
            if (localOnly) {
                // ContactDownHandler has no case for 3, so no loading indicator appears for a
                // search.
                MessageUtils.sendMessage(activity.handler, 3, null);
                ArrayList arraylist = new ArrayList();
                ArrayList arraylist1 = activity.model
                        .queryByNameFlag((new StringBuilder()).append("member_")
                                .append(activity.personal.getEccode()).toString(),
                                activity.searchKeyword, false);
                ZwyContact zwycontact;
                // Matches are appended to the existing activity.contacts rather than to a new
                // list, so rows already in it stay, and the adapter gets the combined list.
                for (Iterator iterator = arraylist1.iterator(); iterator.hasNext(); activity.contacts
                        .add(zwycontact)) {
                    ZwyMember zwymember = (ZwyMember) iterator.next();
                    zwycontact = new ZwyContact();
                    zwycontact.setType(0);
                    zwycontact.setGroupname(zwymember.getGroupName());
                    zwycontact.setJobname(zwymember.getJobName());
                    zwycontact.setMoblie(zwymember.getMemberMobile());
                    zwycontact.setName(zwymember.getMemberName());
                    zwycontact.setIsEc(zwymember.getIsEc());
                    zwycontact.setEccode(zwymember.getEccode());
                    zwycontact.setAvatar(zwymember.getAvatar());
                    zwycontact.setMemberid(zwymember.getMemberId());
                }

                activity.initialized = true;
                MessageUtils.sendMessage(activity.handler, 1, null);
            } else {
                // Both table names carry the eccode, matching the group_ and member_ tables that
                // ContactDbImportTask fills.
                activity.contacts = activity.model.queryEntries(activity.groupIndex,
                        (new StringBuilder()).append("member_")
                                .append(activity.personal.getEccode()).toString(),
                        (new StringBuilder()).append("group_")
                                .append(activity.personal.getEccode()).toString(), false, false,
                        true);
                activity.initialized = true;
                MessageUtils.sendMessage(activity.handler, 1, null);
            }
        } else {
            MessageUtils.sendMessage(activity.handler, 2, null);
        }
    }
}
