/*
 * Applies results posted by the member tasks on the main thread. Code 1 means the load succeeded
 * and 2 means it failed; 3 means the rename succeeded and 4 means it failed. Every message hides
 * the progress bar first.
 */
package com.torbelor.zwy.personal.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torbelor.android.R;
import com.torbelor.zwy.entity.Member;
import com.torbelor.zwy.personal.adapter.AddressBookAdapter;
import com.torbelor.zwy.utils.ToastUtils;

class FreeAddressBookHandler extends Handler {
	final FreeAddressBookActivity activity;

	FreeAddressBookHandler(FreeAddressBookActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		activity.progressBar.setVisibility(View.GONE);
		switch (message.what) {
		case 1: // 成员加载成功
			// Builds a new adapter because the task replaced the members reference instead of
			// filling the old list.
			activity.memberAdapter = new AddressBookAdapter(activity, activity.members);
			activity.memberList.setAdapter(activity.memberAdapter);
			activity.memberAdapter.notifyDataSetChanged();
			break;
			
		case 2: // 加载成员失败
			ToastUtils.showToast(activity, activity.getResources().getString(R.string.personal_free_address_load_member_fail));
			break;
		case 3: // 更新成员成功
			// Updates the row in memory rather than reloading. This depends on selectedIndex still
			// pointing at the row that was renamed.
			Member member = (Member) activity.members.get(activity.selectedIndex);
			member.memberName = activity.newName;
			activity.memberAdapter.notifyDataSetChanged();
			break;
		case 4: // 更新成员失败
			ToastUtils.showToast(activity, activity.getResources().getString(R.string.personal_free_address_update_member_fail));
			break;
		}
	}
}
