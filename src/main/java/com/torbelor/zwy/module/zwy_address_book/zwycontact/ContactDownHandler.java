/*
 * Applies the results of ContactDownLoadTask to ZwyContactDownActivity on the main thread. Message
 * 1 puts activity.contacts into the adapter, and message 2 shows a toast carrying groupIndex.
 * Message 3 from the task falls to the default case and does nothing.
 */
package com.torbelor.zwy.module.zwy_address_book.zwycontact;

import android.os.Handler;
import android.os.Message;

import com.torbelor.zwy.utils.ToastUtils;

class ContactDownHandler extends Handler {

    final ZwyContactDownActivity activity;

    ContactDownHandler(ZwyContactDownActivity zwycontactdownactivity) {
        super();
        activity = zwycontactdownactivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
        default:
            break;

        case 1: // '\001'
            // 8 is View.GONE, so the spinner is removed from the layout once rows are ready.
            activity.loadingView.setVisibility(8);
            activity.adapter.setContacts(activity.contacts);
            activity.adapter.notifyDataSetChanged();
            break;

        case 2: // '\002'
            ToastUtils.showToast(activity, (new StringBuilder()).append("单位出错")
                    .append(activity.groupIndex).toString());
            break;
        }
    }
}
