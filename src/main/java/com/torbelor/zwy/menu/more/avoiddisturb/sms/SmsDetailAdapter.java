/*
 * Turns a list of AvoidSmsInfo records into rows of the thread_detail_item_come layout for the
 * detail screen. setItems copies the records into the adapter's own ArrayList. getView reuses rows
 * through a SmsDetailViewHolder stored as the view tag, and shows each record's content and date.
 */
package com.torbelor.zwy.menu.more.avoiddisturb.sms;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.entity.AvoidSmsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 拦截信息列表适配器
 */
public class SmsDetailAdapter extends BaseAdapter {
	
	/** 列表数据 */
	List items;

	/** 上下文 */
	Context context;

	/**
	 * 构造
	 */
	public SmsDetailAdapter(Context context, List items) {
		this.context = context;
		setItems(items);
	}

	/** 设置列表项数据源 */
	public void setItems(List items) {
		// The internal list is created once and then only refilled, so the caller's list is copied
		// rather than held.
		if (null == this.items) {
			this.items = new ArrayList();
		}
		// Null or empty input leaves the current contents as they are: on the first call that
		// means zero rows, and on later calls the old rows stay.
		if (null == items || items.isEmpty() ) {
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
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SmsDetailViewHolder holder;
		// A new row is inflated and its three text views are cached in a holder; a recycled row
		// gets its holder back from the tag, so no lookups are repeated.
		if (null == convertView) {
			convertView = View.inflate(context, R.layout.thread_detail_item_come, null);
			holder = new SmsDetailViewHolder(this);
			holder.personText = (TextView)convertView.findViewById(R.id.person_text);
			holder.dateText = (TextView)convertView.findViewById(R.id.date_text);
			holder.bodyText = (TextView)convertView.findViewById(R.id.body_text);
			convertView.setTag(holder);
		}else{
			holder = (SmsDetailViewHolder)convertView.getTag();
		}
		AvoidSmsInfo info = (AvoidSmsInfo)items.get(position);
		// The person line is hidden on every row; the sender's name is shown in the screen title
		// instead.
		holder.personText.setVisibility(android.view.View.GONE);
		holder.bodyText.setText(info.getContent());
		holder.dateText.setText(info.getDate());
		return convertView;
	}
	
}
