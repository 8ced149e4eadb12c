/*
 * Handles taps in the members grid, where the last cells are actions rather than members. With
 * more than four cells, the last two are add and enter-delete-mode. With four or fewer, only the
 * last cell (add) responds. A member cell is removed only while delete mode is on.
 */
package com.torbelor.zwy.dialogue.msg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torbelor.android.R;
import com.torbelor.zwy.dialogue.contacts.activity.SelectContactsActivity;
import com.torbelor.zwy.entity.ZwyMember;

import java.util.ArrayList;

class MemberItemClickListener implements AdapterView.OnItemClickListener {
	final MembersListActivity activity;

	MemberItemClickListener(MembersListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position,
			long id) {
		int count = parent.getAdapter().getCount();
		// For count 7, positions 0 to 4 are members, 5 adds and 6 enters delete mode; for count 4,
		// only position 3 (add) does anything.
		if (position < count - 2 && count > 4 ) {
			// A tap is ignored outside delete mode, on the local user's own entry, or when two
			// members or fewer remain, so the group never drops below two.
			if (!activity.membersAdapter.isDeleteMode()
					|| ((ZwyMember) activity.membersAdapter.getMembers().get(position))
							.getMemberId() == Integer.valueOf(
									activity.personalInfo.getInfo().getMemberid())
							.intValue() || activity.membersAdapter.getMembers().size() <= 2)
				return;
			activity.members.remove(position);
			activity.membersAdapter.getMembers().remove(position);
			activity.membersAdapter.notifyDataSetChanged();
		} else if ((position == count - 2 && count > 4)
				|| (position == count - 1 && count <= 4)) { // 添加群成员
			if (activity.membersAdapter.isDeleteMode())
				return;
			// The contact picker receives the current members as its preselected list and
			// requestcode 4 in the extras; its reply comes back to onActivityResult under request
			// 0.
			Intent intent = new Intent(activity, SelectContactsActivity.class);
			intent.putExtra("requestcode", 4);
			Bundle bundle = new Bundle();
			bundle.putSerializable("recivelist",   
					(ArrayList)activity.membersAdapter.getMembers());
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 0);
			activity.overridePendingTransition(R.anim.pop_up,
					R.anim.fade_out);
		} else if ((position == count - 1 && count > 4)) {
			if (activity.membersAdapter.isDeleteMode())
				return;
			// Delete mode is refused once only two members remain, matching the removal limit
			// above.
			if (activity.membersAdapter.getMembers().size() <= 2) {
				return;
			}
			activity.membersAdapter.setDeleteMode(true);
			activity.membersAdapter.notifyDataSetChanged();
			activity.completeText.setVisibility(View.VISIBLE);
		}
	}
}
