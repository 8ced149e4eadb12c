/*
 * Handles a tap on a greeting text on the birthday schedule screen. If the schedule is type "2"
 * and has a phone number other than the user's own, that number is first stored as a contact in
 * the app's message collection for activity.smsType. In every case, SmsGroupActivity then opens
 * with the tapped greeting as the "greetsms" extra.
 */
package com.torbelor.zwy.module.schedule.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torbelor.zwy.entity.ZwyContact;
import com.torbelor.zwy.module.zwy_address_book.sms_group.SmsGroupActivity;
import com.torbelor.zwy.utils.StringUtils;

    class GreetSmsItemClickListener implements AdapterView.OnItemClickListener {
	final ScheduleShowBirthActivity activity;
	
	GreetSmsItemClickListener(ScheduleShowBirthActivity activity) {
	    this.activity = activity;
	   
	}

	public void onItemClick(AdapterView parent, View view, int position,
		long id) {
	    Intent intent = new Intent();
	    // 点击后将联系人添加到群发短信的联系人列表
	    if (activity.schedule.getType().equals("2")
		    && !StringUtils.isEmpty(activity.schedule.getPhone())
		    && activity.app != null
		    && (activity.app.userPhone == null || !activity.app.userPhone
				    .equals(activity.schedule.getPhone()))) {

		ZwyContact contact;
		// An empty event name falls back to the "未知联系人" label, so the stored contact always has a
		// display name; it is put under its mobile number.
		if (StringUtils.isEmpty(activity.schedule.getEvent()))
		    contact = new ZwyContact("未知联系人", activity.schedule.getPhone());
		else
		    contact = new ZwyContact(activity.schedule.getEvent(),activity.schedule.getPhone());
		activity.app
			.getMessagesByType(activity.smsType).put(contact.getMoblie(), contact);
	    }
	    // This runs whether or not a contact was added, so a schedule of another type, or one
	    // carrying the user's own phone, still opens the group screen with the greeting.
	    intent.putExtra("greetsms", activity.smsAdapter.getSms(position));
	    	intent.setClass(activity, SmsGroupActivity.class);
		activity.startActivity(intent);

	}
    }
