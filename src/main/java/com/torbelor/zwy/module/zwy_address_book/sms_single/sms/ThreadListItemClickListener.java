/*
 * Opens ThreadDetailListActivity for the conversation tapped in ThreadListActivity's list, passing
 * along its thread id and contact name.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_single.sms;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torbelor.zwy.entity.SmsConversationInfo;

class ThreadListItemClickListener implements AdapterView.OnItemClickListener {

    final ThreadListActivity activity;

    ThreadListItemClickListener( ThreadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Reloads threadList from the adapter first, so that the position indexes the same items
        // the list view shows.
        activity.threadList = activity.threadAdapter.getItems();
        if(position<=activity.threadList.size()) {
            Intent intent = new Intent(activity, ThreadDetailListActivity.class);
            // Both extras come from the same SmsConversationInfo at this position, cast from the
            // adapter's untyped list.
            intent.putExtra("threadId",((SmsConversationInfo) activity.threadList.get(position)).getId());
            intent.putExtra("name",((SmsConversationInfo) activity.threadList.get(position)).getPersonName());
            activity.startActivity(intent);
        }
    }
}
