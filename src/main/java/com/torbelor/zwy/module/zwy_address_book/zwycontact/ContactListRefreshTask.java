/*
 * Fills ZwyContactActivity's list on a worker thread and delivers it through handler message 2,
 * which ContactSyncHandler hands to the adapter. With localOnly set, it searches member_<eccode>
 * by searchKeyword and maps each ZwyMember to a type 0 ZwyContact, cornet included. Otherwise it
 * shows the loading view with message 3, queries the member and group tables together, and mirrors
 * the result into the static ZwyContactActivity.contacts. setLoaded(false) here and
 * setLoaded(true) in the handler bracket each load.
 */
package com.torbelor.zwy.module.zwy_address_book.zwycontact;

import com.torbelor.zwy.entity.ZwyContact;
import com.torbelor.zwy.entity.ZwyMember;
import com.torbelor.zwy.utils.MessageUtils;

import java.util.ArrayList;
import java.util.Iterator;

class ContactListRefreshTask implements Runnable {

    final ZwyContactActivity activity;
    private final boolean localOnly;

    ContactListRefreshTask(ZwyContactActivity zwycontactactivity, boolean flag) {
        activity = zwycontactactivity;
        localOnly = flag;
    }

    public void run() {
        activity.setLoaded(false);
        if (localOnly) {
            ArrayList<ZwyMember> members;
            Iterator<ZwyMember> iterator;
            ZwyMember zwymember;
            ZwyContact zwycontact;
            members = new ArrayList<ZwyMember>();
            ArrayList<ZwyContact> zwycontacts = new ArrayList<ZwyContact>();
            members = activity.model.queryByNameFlag(
                    (new StringBuilder()).append("member_")
                            .append(activity.personalInfo.getEccode()).toString(),
                    activity.searchKeyword, false);
            for (iterator = members.iterator(); iterator.hasNext(); zwycontacts.add(zwycontact)) {
                zwymember = (ZwyMember) iterator.next();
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
                zwycontact.setCornet(zwymember.getCornet());
            }

            // Clearing members empties only the query's list. Each ZwyContact is a new object, so
            // zwycontacts is not affected.
            members.clear();
            // Results are sent only while loadingMore is set, and message 2 hands them to the
            // adapter on the main thread. The watcher clears it on empty text, so a search
            // finishing after the box is emptied is dropped.
            if (activity.loadingMore) {
                MessageUtils.sendMessage(activity.handler, 2, zwycontacts);
            }
        } else {
            MessageUtils.sendMessage(activity.handler, 3, null);
            activity.contactList = activity.model
                    .queryByNameFlags((new StringBuilder()).append("member_")
                            .append(activity.personalInfo.getEccode()).toString(),
                            (new StringBuilder()).append("group_")
                                    .append(activity.personalInfo.getEccode()).toString(), false,
                            false);
            // The static list is created on first use and then refilled in place, so code holding
            // a reference to it sees the new rows.
            if (ZwyContactActivity.contacts == null)
                ZwyContactActivity.contacts = new ArrayList();
            ZwyContactActivity.contacts.clear();
            ZwyContactActivity.contacts.addAll(activity.contactList);
            // Message 2 hands contactList itself, not the static copy, to the adapter on the main
            // thread.
            MessageUtils.sendMessage(activity.handler, 2, activity.contactList);
        }
    }

}
