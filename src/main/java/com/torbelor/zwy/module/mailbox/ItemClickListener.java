/*
 * Opens the detail screen for a tapped handling mail. It first marks the mail's info id as read in
 * both in-memory lists, so the adapter redraws the row as read. Before launching, it stores the
 * list's removal callback in the detail screens' shared static field, so a successful submit can
 * drop the row.
 */
package com.torbelor.zwy.module.mailbox;

import android.view.View;
import android.widget.AdapterView;

import com.torbelor.zwy.entity.PublicMail;
import com.torbelor.zwy.utils.AppConfig;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final MaiboxTransactionActivity activity;
	
	ItemClickListener(MaiboxTransactionActivity mailboxTransactionActivity) {
		activity = mailboxTransactionActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		if (activity.mails != null) {
			if (position > activity.mails.size()) {
				return;
			}
			activity.selectedMail = (PublicMail) adapter.getItemAtPosition(position);
			activity.position = position;
			// 添加前应该先判定是否已经保存了
			String info = activity.selectedMail.getInfoid();

			if (!activity.items.contains(info) && !activity.readIds.contains(info)) {
				activity.items.add(info); // 界面显示已读
				activity.readIds.add(info);
				activity.adapter.notifyDataSetChanged();
			}
			activity.detailIntent.putExtra("publicMail", activity.selectedMail);
			activity.detailIntent.putExtra(AppConfig.positionKey, position);
			MaiboxTransactionDetail.sharedListener = activity.removeListener;
			// Android returns no result to onActivityResult for a negative request code, so row
			// removal after a submit goes through the shared callback.
			activity.startActivityForResult(activity.detailIntent, -1);
		}
	}
}
