/*
 * Shared click handler for the members screen. The Done text turns delete mode off and hides
 * itself, and both title-bar back controls go through handleBackPress2.
 */
package com.torbelor.zwy.dialogue.msg.activity;

import android.view.View;

import com.torbelor.android.R;

class MembersListClickListener implements View.OnClickListener {
	final MembersListActivity activity;

	MembersListClickListener(MembersListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {

			case R.id.chat_item_completetv:
				activity.membersAdapter.setDeleteMode(false);
				activity.membersAdapter.notifyDataSetChanged();
				// The clicked view is the Done text itself, so it is hidden directly.
				view.setVisibility(View.GONE);
				break;
			case R.id.title_back_layout:
			case R.id.title_back_image:
				activity.handleBackPress2();
				break;
			default:
				break;
		}
	}	
}
