/*
 * Feeds a list view with mail rows. The list given to setMails supplies the count and the items,
 * and getView inflates mailbox_item only for rows that are not recycled, caching the row's four
 * views in a MailboxItemHolder stored as the view's tag. A separate list of read info ids, which
 * setReadInfoIds can replace, decides for each row whether the unread icon shows.
 */
package com.torbelor.zwy.module.mailbox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.entity.PublicMail;
import com.torbelor.zwy.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MailboxAdapter extends BaseAdapter {

	/**
	 * Raw list of PublicMail objects; getView casts each element, so any other element type fails
	 * there. It is never null after construction, since setMails swaps a null argument for an
	 * empty list.
	 */
	private ArrayList mails;
	private LayoutInflater inflater;
	/**
	 * Info ids of mails already read; a row whose mail's infoid is in this list hides its icon.
	 */
	private List readInfoIds;

	public MailboxAdapter(Context context, ArrayList mails) {
		inflater = LayoutInflater.from(context);
		setMails(mails);
		readInfoIds = new LinkedList();
	}

	public void setMails(ArrayList mails) {
		if (null == mails) {
			this.mails = new ArrayList();
		} else {
			this.mails = mails;
		}
	}

	/**
	 * A null argument is ignored, which keeps the previous list rather than clearing it.
	 */
	public void setReadInfoIds(List readInfoIds) {
		if (null != readInfoIds) {
			this.readInfoIds = readInfoIds;
		}
	}

	@Override
	public int getCount() {
		return mails.size();
	}

	@Override
	public Object getItem(int position) {
		return mails.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MailboxItemHolder holder = null;
		// Only a freshly inflated row looks up its child views; a recycled row reuses the holder
		// from its tag, which saves the findViewById calls.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mailbox_item, null);
			holder = new MailboxItemHolder(this);
			holder.readIcon = (ImageView) convertView
					.findViewById(R.id.is_read_icon);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.text_tv);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.list_item_time);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.list_item_content);
			convertView.setTag(holder);
		} else {
			holder = (MailboxItemHolder) convertView.getTag();
		}

		PublicMail mail = (PublicMail) mails.get(position);
		// A mail whose content is the literal text "null" is shown as an empty row with the icon
		// hidden. Every field is reset because the row view may be recycled and still hold another
		// mail's text.
		if (!mail.getContent().equals("null")) {
			if (readInfoIds.contains(mail.getInfoid())) {
				holder.readIcon.setVisibility(View.INVISIBLE);
			} else {
				holder.readIcon.setVisibility(View.VISIBLE);
			}

			holder.titleText.setText(mail.getContent());
			holder.timeText.setText(mail.getSenddate());

			String content = mail.getContent();
			// Empty content falls back to a fixed placeholder text instead of a blank line.
			if (StringUtils.isEmpty(content)) {
				content = "暂无内容";
			}
			holder.contentText.setText(content);
		} else {
			holder.readIcon.setVisibility(View.INVISIBLE);
			holder.titleText.setText("");
			holder.timeText.setText("");
			holder.contentText.setText("");
		}
		return convertView;
	}
}
