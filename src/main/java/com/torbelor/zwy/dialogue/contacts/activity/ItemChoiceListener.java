/*
 * Toggles a member's checked state when it is tapped in the selection screen's full list. If the
 * tapped member is the user, matched by the mobile number with spaces removed against the app's
 * user phone, it only shows a toast. Members whose ids are in the adapter's selected id set are
 * not toggled. The chosen-member strip is rebuilt separately by the touch listener's delayed
 * refresh.
 */
package com.torbelor.zwy.dialogue.contacts.activity;

import android.view.View;
import android.widget.AdapterView;

import com.torbelor.android.R;
import com.torbelor.zwy.dialogue.model.MemberSelection;
import com.torbelor.zwy.utils.ToastUtils;

/**
 * 选择成员
 */
class ItemChoiceListener implements
		android.widget.AdapterView.OnItemClickListener {
	 
		final SelectContactsActivity activity;

		ItemChoiceListener( SelectContactsActivity selectcontactsactivity) {
			activity=selectcontactsactivity;
		}

		/**
		 * 选择某个成员的时候
		 */
		@Override
		public void onItemClick(AdapterView adapterview, View view, int i, long l) {
			MemberSelection memberSelection ;
			String phone;

			memberSelection = (MemberSelection) activity.selectAdapter.getEntry(i);
			 phone = activity.removeSpaces(memberSelection.getMember()
					.getMemberMobile());
			
			/**
			 * 尝试选择自己
			 */
			if (phone.equals(activity.app2.userPhone)) {
				ToastUtils.showToast(activity, activity.getString(R.string.cant_choose_myself));

			} else if (!activity.selectAdapter.getSelectedIds().contains(memberSelection.getMember().getMemberId())){
				memberSelection.setSelected(!memberSelection.isSelected());// 切换状态
				 
				activity.selectAdapter.notifyDataSetChanged();
			}
		}

	 

	 
	
}
