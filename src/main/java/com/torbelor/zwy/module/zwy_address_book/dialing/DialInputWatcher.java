/*
 * Reacts to every change of the number field by toggling the hint and choosing what the list
 * shows. If the SIM serial read now is empty or differs from the one saved under
 * "personalinfo"/"SIM_NO", only a one-off toast is queued and the list is left as is. Otherwise
 * empty text sends message 3 to show call records, and any text sends message 2 and may start a
 * member search for the whole typed string.
 */
package com.torbelor.zwy.module.zwy_address_book.dialing;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;

import com.torbelor.zwy.utils.DeviceUtils;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.PreferenceUtils;
import com.torbelor.zwy.utils.StringUtils;

/**
 * 拨号输入框的TextChanged事件
 */
class DialInputWatcher implements TextWatcher {

	/** 外部类 */
	final DialingActivity activity;

	DialInputWatcher(DialingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// If the list is still scrolling it is nudged by a few pixels before its contents are
		// switched.
		if (activity.scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			activity.nudgeListView();
		}
		int position = s.length();
		if (position == 0) {
			activity.hintView.setVisibility(View.VISIBLE);
		}
		else {
			activity.hintView.setVisibility(View.GONE);
		}
		String simNo = PreferenceUtils.getString2(activity, "personalinfo", "SIM_NO", "");

		if (StringUtils.isEmpty(DeviceUtils.getSimSerialNumber(activity))) {
			activity.runOnUiThread(new SimMissingToast(this));
		}
		else if (!simNo.equals(DeviceUtils.getSimSerialNumber(activity))) {
			activity.runOnUiThread(new SimChangedToast(this));
		}
		else {
			if (position == 0) {
				activity.showCallRecords = true;
				activity.hintView.setVisibility(View.VISIBLE);
				MessageUtils.sendMessage(activity.messageHandler, 3, null);

			}
			else {
				activity.showCallRecords = false;
				activity.hintView.setVisibility(View.GONE);
				MessageUtils.sendMessage(activity.messageHandler, 2, null);
				// A search starts only once the group table was found and no search is in flight:
				// MemberSearchTask clears viewSearchEnable and handling message 2 sets it again,
				// so keystrokes typed during a search start none.
				if (activity.isInGroup && activity.viewSearchEnable) {
					activity.searchMembers(s.toString());
				}
			}
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
