/*
 * Opens the detail screen for a tapped audit mail and marks the mail read. A newly seen infoid
 * goes into items, which the adapter uses as its read set, and into readIds, which
 * InterrogateRequestRunner later saves.
 */
package com.torbelor.zwy.module.mailbox;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torbelor.zwy.entity.PublicMail;
import com.torbelor.zwy.utils.AppConfig;

class InterrogateItemClickListener implements AdapterView.OnItemClickListener {
	final MailboxInterrogateActivity activity;

	InterrogateItemClickListener(MailboxInterrogateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 点开列表单元处理事件
		if (activity.mails == null) {
			return;
		}

		if (position <= activity.mails.size()) {
			PublicMail mail = (PublicMail) parent.getItemAtPosition(position);

			String infoId = mail.getInfoid();
			// 如果数据存在，则不记录到数据库中，同时也不记录在已读结果集中
			if (!activity.items.contains(infoId) && !activity.readIds.contains(infoId)) {
				activity.items.add(infoId);
				activity.readIds.add(infoId); // 新添进来的数据稍后会插入到数据库中
				activity.adapter.notifyDataSetChanged(); // 列表刷新
			}

			Intent intent = new Intent(activity, MailboxInterrogateDetail.class);
			intent.putExtra("publicMail", mail);
			intent.putExtra(AppConfig.positionKey, position);
			// sharedListener is static, so it is set just before launch to point the detail screen
			// at this activity's list.
			MailboxInterrogateDetail.sharedListener = activity.removeListener;

			// A negative request code means no result comes back through onActivityResult.
			activity.startActivityForResult(intent, -1);
		}
	}
}
