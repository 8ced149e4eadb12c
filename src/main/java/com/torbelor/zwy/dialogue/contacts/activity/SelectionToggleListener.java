/*
 * Handles a tap on the chosen-member strip by unchecking the matching member in selectAdapter,
 * then rebuilding the strip and the submit count. Strip positions count only checked items, so the
 * loop walks the adapter's items counting checked ones; with A checked, B unchecked and C checked,
 * tapping position 1 reaches C. Members whose ids are in the adapter's selected id set stay
 * checked.
 */
package com.torbelor.zwy.dialogue.contacts.activity;

import android.view.View;
import android.widget.AdapterView;

import com.torbelor.zwy.dialogue.contacts.adapter.SelectedMemberAdapter;
import com.torbelor.zwy.dialogue.model.MemberSelection;
import com.torbelor.zwy.entity.ZwyMember;

import java.util.Iterator;

/**
 * 选择了就添加 再次点击则去掉选中
 */
class SelectionToggleListener implements
		android.widget.AdapterView.OnItemClickListener {

	SelectionToggleListener(SelectContactsActivity selectcontactsactivity) {
		 this.activity=selectcontactsactivity;
	}

	/**
	 * 点击已选成员时取消其选中状态
	 */
	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		((ZwyMember) activity.selectedList
				.getAdapter().getItem(i)).getMemberId();
		int k = 0;
		Iterator iterator = activity.selectAdapter.getItems().iterator();
		do {
			if (!iterator.hasNext()) {
				break;
			}
			MemberSelection selector = (MemberSelection) iterator.next();
			// k++ compares before it increments, so the first checked item matches position 0.
			if (selector.isSelected() && k++ == i) {
				if (activity.selectAdapter.getSelectedIds().contains(
						selector.getMember().getMemberId())) {
					break;
				}
				selector.setSelected(false);
				activity.selectAdapter.notifyDataSetChanged();
				break;
			}
		} while (true);
		activity.selectedList.setAdapter(new SelectedMemberAdapter(
				activity.hostActivity, activity.selectAdapter
						.getItems()));
		activity.selectedList.setOnItemClickListener(activity.itemClickListener);
		SelectContactsActivity.refreshSubmitButton(activity, activity.submitButton,
				activity.selectedList.getCount());
	}

	 

	final SelectContactsActivity activity;
}
