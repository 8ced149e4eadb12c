/*
 * Handles a tap on a notice row. It marks the notice as read in both read lists and refreshes the
 * adapter, then opens NoticeDetailActivity with the tapped PublicInfo passed as the "info" extra.
 */
package com.torbelor.zwy.module.notice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torbelor.zwy.entity.PublicInfo;

class ItemClickListener implements AdapterView.OnItemClickListener {

    ItemClickListener(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int pos,
            long id) {
        // The tap is ignored until a page of results has arrived and noticeList has been set.
        if (activity.noticeList != null
                && pos <= activity.noticeList.size()) {
            PublicInfo info = (PublicInfo) adapterview.getItemAtPosition(pos);
            String s = info.getInfoid();
            // The ID is added only when it is in neither list, so repeated taps add no duplicates;
            // newReadIds collects the IDs that ReadStateSaveTask later stores.
            if (!activity.readIds.contains(s)
                    && !activity.newReadIds.contains(s)) {
                activity.readIds.add(s);
                activity.newReadIds.add(s);
                activity.adapter.notifyDataSetChanged();
            }
            Intent intent = new Intent(activity,
                    NoticeDetailActivity.class);
            intent.putExtra("info", info);
            activity.startActivity(intent);
        }
    }

    final NoticeActivity activity;
}
