/*
 * Feeds a ListView with MsgPublicDto messages, each row showing a read marker, the statusStr as
 * title, a formatted time and the note text. The message list and the read-id list are raw lists
 * that can be swapped through setMessages and setReadIds. getView inflates mailbox_item only when
 * no recycled row is offered, and keeps the row's child views in a ViewHolder stored as the row's
 * tag.
 */
package com.torbelor.zwy.module.sms.adapter;

import android.content.Context;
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

/**
 * 信箱消息列表适配器
 */
public class MailboxAdapter2 extends BaseAdapter {
	private LayoutInflater inflater;// 布局填充器
	private Context context;
	private ArrayList messages;// 列表适配的数据
	/**
	 * Ids whose rows hide the unread icon; they are matched against msg.id with contains, which
	 * compares by equals.
	 */
	private List readIds;// 已读的id列表

	/**
	 * 实例化 MailboxAdapter2
	 * 
	 * @param context
	 * @param messages
	 *            消息列表
	 */
	public MailboxAdapter2(Context context, ArrayList messages) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		// Goes through setMessages so a null list becomes an empty one and getCount never sees
		// null.
		this.setMessages(messages);
		readIds = new ArrayList();
	}

	/**
	 * 获取某条信息内容
	 * 
	 * @param position
	 *            消息所处的位置
	 * @return 数据信息
	 */
	public MsgPublicDto getMessage(int position) {
		return ((MsgPublicDto) messages.get(position));
	}

	/**
	 * 设置适配的数据列表
	 * 
	 * @param messages
	 */
	public void setMessages(ArrayList messages) {
		// A null argument is replaced by a new empty list; a non-null list is kept by reference,
		// so later changes to it show in the adapter.
		if (messages == null) {
			this.messages = new ArrayList();
		} else {
			this.messages = messages;
		}
	}

	/**
	 * 设置已读的id列表
	 * 
	 * @param readIds
	 */
	public void setReadIds(List readIds) {
		// A null argument is ignored and the previous read-id list stays in place.
		if (readIds != null) {
			this.readIds = readIds;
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
		// The position doubles as the id, so an id follows the slot, not the message, when the
		// list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {// 非复用
			// The holder is stored as the tag so that the else branch below can reuse these
			// lookups for recycled rows.
			convertView = inflater.inflate(R.layout.mailbox_item, null);
			viewHolder = new ViewHolder(this);
			viewHolder.readIcon = (ImageView) convertView
					.findViewById(R.id.is_read_icon);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.text_tv);
			viewHolder.timeView = (TextView) convertView
					.findViewById(R.id.list_item_time);
			viewHolder.contentView = (TextView) convertView
					.findViewById(R.id.list_item_content);
			convertView.setTag(viewHolder);
		} else {// 复用
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 绑定数据--visibility
		MsgPublicDto msg = (MsgPublicDto) messages.get(position);
		// 设置阅读小图标
		if (readIds.contains(msg.id) == true) {
			// INVISIBLE rather than GONE, so the icon keeps its space and rows line up whether
			// read or not.
			viewHolder.readIcon.setVisibility(View.INVISIBLE);
		} else {// 未读
			viewHolder.readIcon.setVisibility(View.VISIBLE);
		}

		viewHolder.titleView.setText(msg.statusStr);
		// 时间
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// 时间戳以秒为单位，乘1000转换成毫秒再格式化输出
		// 有发送时间，则取这个为时间值
		if (msg.sendtime != 0) {
			// sendtime and subtime are in seconds; 1000L forces long arithmetic, e.g.
			// 1,000,000,000 s becomes 1,000,000,000,000 ms. A sendtime of 0 falls back to subtime.
			viewHolder.timeView.setText(format
					.format(new Date(msg.sendtime * 1000L)));
		} else {// 否则，显示填写时间
			viewHolder.timeView.setText(format.format(new Date(msg.subtime
					* 1000L)));
		}
		// 内容
		String content = msg.note;
		if (StringUtils.isEmpty(content) == true) {
			// A note that StringUtils.isEmpty rejects is replaced by a fixed placeholder label.
			content = "非文本模式发布信息";
		}
		viewHolder.contentView.setText(content);

		return convertView;
	}

}
