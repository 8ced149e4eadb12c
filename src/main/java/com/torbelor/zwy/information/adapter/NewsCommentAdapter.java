/*
 * Lists NewsItem entries as numbered rows, using the same row layout as CommentListAdapter.
 * getView reuses rows through NewsCommentViewHolder. It puts each item's url, source and title
 * into the name, time and content views and labels the row with its one-based floor number.
 */
package com.torbelor.zwy.information.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.information.model.NewsItem;

import java.util.List;

public class NewsCommentAdapter extends BaseAdapter {

	private Context context;
	private List comments;
	
	public NewsCommentAdapter(Context context, List list) {
		this.context = context;
		// The caller's list is kept by reference, not copied, so later changes to it show once the
		// caller notifies the adapter. A null list makes getCount throw NullPointerException.
		this.comments = list;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsCommentViewHolder viewHolder = null;
		// A new row is inflated and its views looked up once. A recycled row takes the holder from
		// its tag.
		if (convertView == null) {
			viewHolder = new NewsCommentViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.information_news_comment_item, null);
			viewHolder.name = (TextView)convertView.findViewById(R.id.news_comment_name);
			viewHolder.time = (TextView)convertView.findViewById(R.id.news_comment_discuesstime);
			viewHolder.content = (TextView)convertView.findViewById(R.id.news_comment_content);
			viewHolder.floor = (TextView)convertView.findViewById(R.id.news_comment_floor);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NewsCommentViewHolder)convertView.getTag();
		}

		NewsItem item = (NewsItem) comments.get(position);
		if (item == null) {return null;}
		viewHolder.name.setText(item.url);
		viewHolder.time.setText(item.source);
		viewHolder.content.setText(item.title);
		// One-based label: position 4 shows "5 楼".
		viewHolder.floor.setText((position + 1) + " 楼");
		
		return convertView;
	}
}
