/*
 * Runs on a pool thread to load the IDs of already-read notices from the local database. It gives
 * them to the adapter, then asks UiHandler to redraw the list.
 */
package com.torbelor.zwy.module.notice;

import com.torbelor.zwy.utils.MessageTypeKeys;
import com.torbelor.zwy.utils.MessageUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

class LocalLoadTask implements Runnable {

    LocalLoadTask(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.readIds = new ArrayList();
        // newReadIds starts empty each time, so it holds only notices read since this screen
        // opened.
        activity.newReadIds = new LinkedList();
        activity.readIds.addAll(activity.dataManager.getHomeNewsByKeys(
                MessageTypeKeys.hasReadItemTable,
                MessageTypeKeys.govNotice));
        activity.adapter.setReadIds((List) activity.readIds);
        MessageUtils.sendMessage(activity.uiHandler, NoticeActivity.REFRESH_LIST, null);
    }

    final NoticeActivity activity;
}
