/*
 * Renders MsgPublicDto messages as mailbox rows, each with an unread marker, a coloured sender
 * title, a formatted send time and the note text. The caller supplies the messages and a list of
 * read ids. Neither setter refreshes the list, so notifyDataSetChanged must follow a change. Rows
 * are recycled through a MailboxViewHolder stored in each view's tag.
 */
package com.torbelor.zwy.module.sms.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.entity.MsgPublicDto;
import com.torbelor.zwy.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MailboxAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList messages;
	/**
	 * Ids of messages already read; a row hides its marker when its message id is in this list. It
	 * starts empty.
	 */
	private List readIds;

	public MailboxAdapter(Context context, ArrayList msgPublic) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		setMessages(msgPublic);
		readIds = new ArrayList();
	}

	public MsgPublicDto getMessage(int position) {
		return (MsgPublicDto) messages.get(position);
	}

	/**
	 * A null argument becomes an empty list, so getCount is 0 instead of failing.
	 */
	public void setMessages(ArrayList msgPublic) {
		if (msgPublic == null) {
			this.messages = new ArrayList();
		} else {
			this.messages = msgPublic;
		}
	}

	/**
	 * A null argument keeps the current list.
	 */
	public void setReadIds(List ids) {
		if (ids != null) {
			readIds = ids;
		}
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MailboxViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mailbox_item, null);
			holder = new MailboxViewHolder(this);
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
			holder = (MailboxViewHolder) convertView.getTag();
		}
		MsgPublicDto message = (MsgPublicDto) messages.get(position);
		if (readIds.contains(message.id)) {
			holder.readIcon.setVisibility(View.INVISIBLE);
		} else {
			holder.readIcon.setVisibility(View.VISIBLE);
		}
		// An auditflagstr of "1" marks a message awaiting review. The 4-character bracket prefix
		// is coloured red and the sender name blue.
		if ("1".equals(message.auditflagstr)) {
			String title = "(待审)来自" + " " + message.username + " 的信息";
			SpannableStringBuilder sb = new SpannableStringBuilder(title);
			ForegroundColorSpan fcs = new ForegroundColorSpan(context
					.getResources().getColor(R.color.red));
			sb.setSpan(fcs, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			fcs = new ForegroundColorSpan(context.getResources().getColor(
					R.color.text_blue));
			// The blue span starts at the space after the 6-character prefix and covers that space
			// plus the name; for a 2-letter name it runs from 6 to 9.
			sb.setSpan(fcs, "(待审)来自".length(), "(待审)来自".length()
					+ message.username.length() + 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.titleText.setText(sb);
		} else {
			String title = "来自" + " " + message.username + " 的信息";
			SpannableStringBuilder sb = new SpannableStringBuilder(title);
			ForegroundColorSpan fcs = new ForegroundColorSpan(context
					.getResources().getColor(R.color.text_blue));
			// Here the prefix has 2 characters, so a 2-letter name gives a span from 2 to 5,
			// covering the space and the name.
			sb.setSpan(fcs, "来自".length(), "来自".length()
					+ message.username.length() + 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.titleText.setText(sb);
		}

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");// 设置日期格式
		// subtime is scaled by 1000 before it becomes a Date, so it is treated as seconds;
		// 1700000000 becomes 1700000000000 ms.
		long pushtime = message.subtime * 1000L;
		holder.timeText.setText(df.format(new Date(pushtime)));
		String content = message.note;
		// A blank note is replaced by fixed placeholder text, so the row is never empty.
		if (StringUtils.isBlank(content)) {
			content = "非文本模式发布信息";
		}
		holder.contentText.setText(content);
		return convertView;
	}

}
