/*
 * Runs on the main thread and applies background results to the list by message code: 1 toasts
 * that no group contacts are available, 2 installs the member search result carried in obj and
 * reopens searching, 3 shows the activity's allCallRecord through the call-record adapter. Calling
 * setAdapter each time makes the ListView rebuild in whichever mode was last requested.
 */
package com.torbelor.zwy.module.zwy_address_book.dialing;

import android.os.Handler;
import android.os.Message;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.ToastUtils;

import java.util.ArrayList;

class DialingMessageHandler extends Handler{
		
		/**  外部类  */	
	final DialingActivity activity;
        
        DialingMessageHandler(DialingActivity activity) {
        	this.activity = activity;
		}
        
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 1:
                    ToastUtils.showToast(activity, activity.getString(R.string.has_not_get_contact));
                    break;
                case 2:
                    // The old list is emptied in place before the swap; a null result becomes an
                    // empty list inside setMembers.
                    activity.memberAdapter.getMembers().clear();
                    activity.memberAdapter.setMembers((ArrayList)msg.obj);
                    activity.listView.setAdapter(activity.memberAdapter);
                    activity.memberAdapter.notifyDataSetChanged();
                    activity.setSearchEnabled(true);
                    break;
                case 3:
                    activity.callRecordAdapter.setRecords(activity.allCallRecord);
                    activity.listView.setAdapter(activity.callRecordAdapter);
                    activity.callRecordAdapter.notifyDataSetChanged();
                    break;
            }
        }       
    }
