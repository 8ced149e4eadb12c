/*
 * Turns AvoidSmsSummary entries, one per intercepted contact, into thread_item rows on the record
 * list. setItems copies a new list into the adapter's own ArrayList. getItems hands out that same
 * list, so SummaryLongClickListener can remove a row in place, and getSummary serves both click
 * listeners. getView reuses rows through SummaryViewHolder tags.
 */
package com.torbelor.zwy.menu.more.avoiddisturb.sms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.entity.AvoidSmsSummary;

import java.util.ArrayList;
import java.util.List;

/**
 * 拦截记录联系人适配器
 */
public class SmsSummaryAdapter extends BaseAdapter {

	/** 列表数据 */
	List items;

	/** 上下文 */
	Context context;

	/**
	 * 构造
	 */
	public SmsSummaryAdapter(Context context, List items) {
		this.context = context;
		setItems(items);
	}

	/** 通过索引获得联系人拦截会话列表 */
	public AvoidSmsSummary getSummary(int position) {
		return (AvoidSmsSummary) items.get(position);
	}

	/** 获得列表数据 */
	public List getItems() {
		// Returns the live internal list, not a copy, so removals made by callers show after
		// notifyDataSetChanged.
		return items;
	}

	public void setItems(List items) {
		if (null == this.items) {
			this.items = new ArrayList();
		}
		// Null or empty input keeps the current rows, so a reload that finds no records does not
		// clear the list.
		if (null == items || items.isEmpty()) {
			return;
		}
		this.items.clear();
		this.items.addAll(items);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getSummary(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Positions past the end get no view.
		if (position >= getCount()) {
			return null;
		}
		SummaryViewHolder holder;
		if (null == convertView) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.thread_item, null);

			holder = new SummaryViewHolder(this);
			holder.readIcon = (ImageView) convertView
					.findViewById(R.id.is_read_icon);
			holder.addressText = (TextView) convertView
					.findViewById(R.id.address_text);
			holder.countText = (TextView) convertView
					.findViewById(R.id.message_count_text);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.date_text_come);
			holder.snippetText = (TextView) convertView
					.findViewById(R.id.snippet_text);
			convertView.setTag(holder);
		} else {
			holder = (SummaryViewHolder) convertView.getTag();
		}
		// The read icon is hidden on every row.
		holder.readIcon.setVisibility(android.view.View.INVISIBLE);
		AvoidSmsSummary summary = (AvoidSmsSummary) items.get(position);
		holder.addressText.setText(summary.getName());
		// The count is shown in brackets; for example, 3 gives "(3)".
		holder.countText.setText("(" + summary.getCount() + ")");
		holder.dateText.setText(summary.getDate());
		holder.snippetText.setText(summary.getSnippet());
		return convertView;
	}
}
