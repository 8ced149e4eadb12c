package com.torbelor.zwy.module.zwy_address_book.zwycontact;

import android.app.Activity;

import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.DateUtils;
import com.torbelor.zwy.utils.FileUtils;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.ZipUtil;

/**
 * Unpacks the downloaded contact archive and replaces the local group and member tables with its
 * contents. When it finishes, it posts message 102.
 */
class ContactDbImportTask implements Runnable {

    final ContactSyncManager syncManager;

    ContactDbImportTask(ContactSyncManager syncManager) {
        this.syncManager = syncManager;
    }

    public void run() {
        LogUtils.logDebug(
                AppConfig.appName,
                (new StringBuilder()).append(DateUtils.currentDateTime())
                        .append("\u64AD\u5165\u6570\u636E\u5E93start").toString());
        // The archive name is the third "/" segment of message, so message needs at least three
        // segments. It must match the name the download thread saved the file under.
        String as[] = syncManager.message.split("/");
        // extractDir holds the extraction directory set by the download thread, not a time. The
        // archive is unzipped into that same directory.
        boolean flag = ZipUtil.unzip((new StringBuilder()).append(syncManager.extractDir).append("/")
                .append(as[2]).toString(),
                (new StringBuilder()).append(syncManager.extractDir).append("/").toString());
        // If unzipping fails, the tables are left untouched and no completion message is sent.
        if (!flag)
            return;
        String s = (new StringBuilder()).append(syncManager.extractDir).append("/")
                .append("group.txt").toString();
        String s1 = "group_" + syncManager.personalInfo.getEccode();
        // Each table is created if missing, and the insert empties it first, so a sync replaces
        // rows instead of appending them.
        syncManager.model.createGroupTable(s1);
        syncManager.model.insertEntries(s1, FileUtils.readGroups(s));
        s = (new StringBuilder()).append(syncManager.extractDir).append("/").append("member.txt")
                .toString();
        // The trailing 1 or 2 is passed to the create, read and insert calls alike, so keep all
        // three in step.
        syncManager.model.createMemberTable("member_" + syncManager.personalInfo.getEccode(), 1);
        syncManager.model.insertEntriesAt("member_" + syncManager.personalInfo.getEccode(),
                FileUtils.readMembers(s, 1), 1);
        // Enterprise groups and users only exist for non-local EC systems
        if (!((GlobalApp) ((Activity) syncManager.context).getApplication()).databaseHelper
                .getPersonalInfo().getInfo().getEcsystem().equals("local")) {
            s = (new StringBuilder()).append(syncManager.extractDir).append("/")
                    .append("ecgroup.txt").toString();
            s1 = (new StringBuilder()).append("ecgroup_").append(syncManager.personalInfo.getEccode())
                    .toString();
            syncManager.model.createGroupTable(s1);
            syncManager.model.insertEntries(s1, FileUtils.readGroups(s));
            s = (new StringBuilder()).append(syncManager.extractDir).append("/")
                    .append("ecuser.txt").toString();
            syncManager.model.createMemberTable("ecmember_" + syncManager.personalInfo.getEccode(), 2);
            syncManager.model.insertEntriesAt("ecmember_" + syncManager.personalInfo.getEccode(),
                    FileUtils.readMembers(s, 2), 2);
        }
        // The update time is saved only after every table has been rewritten.
        syncManager.model.updateRecordTime((new StringBuilder()).append(syncManager.personalInfo.getEccode()).toString(),
                syncManager.updateTime);
        LogUtils.logDebug(AppConfig.appName,
                (new StringBuilder("\u66F4\u65B0\u65F6\u95F4:")).append(syncManager.updateTime)
                        .toString());
        LogUtils.logDebug(
                AppConfig.appName,
                (new StringBuilder()).append(DateUtils.currentDateTime())
                        .append("\u63D2\u5165\u6570\u636E\u5E93end").toString());
        LogUtils.logDebug(
                AppConfig.appName,
                (new StringBuilder()).append(DateUtils.currentDateTime())
                        .append("\u540C\u6B65\u7ED3\u675F").toString());
        // On 102, ContactSyncHandler dismisses the progress dialog, shows the completion toast and
        // reloads contacts.
        MessageUtils.sendMessage(syncManager.handler, 102, null);
    }

}
