/*
 * Resets the finished-document screen's read tracking and fills it from stored ids on whatever
 * thread runs it. Ids saved under hasReadItemTable for approvedDocument are copied into a new
 * dataList, which the adapter receives as its read set. Code 10 then asks the handler to redraw on
 * the UI thread.
 */
package com.torbelor.zwy.module.office;

import com.torbelor.zwy.utils.MessageTypeKeys;
import com.torbelor.zwy.utils.MessageUtils;

import java.util.ArrayList;
import java.util.LinkedList;

class EndListLoader implements Runnable {

    final WorkInterrogateEndActivity activity;

    EndListLoader(WorkInterrogateEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dataList = new ArrayList<String>();
            // pendingList starts empty, so it holds only ids opened after this load.
            activity.pendingList = new LinkedList<String>();
            activity.dataList.addAll(activity.userSession.getHomeNewsByKeys(MessageTypeKeys.hasReadItemTable,MessageTypeKeys.approvedDocument));
            activity.listAdapter.setReadIds(activity.dataList);
            // The redraw is posted instead of called directly, so the adapter is refreshed on the
            // handler's thread.
            MessageUtils.sendMessage(activity.handler, 10, null);
    }
}
