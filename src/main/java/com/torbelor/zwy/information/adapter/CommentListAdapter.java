/*
 * Feeds a ListView from a list of Article objects, one row per element. setComments copies the
 * given elements into the adapter's own list. getView inflates a row or reuses one through
 * CommentListViewHolder, then fills its four text views. The floor label comes from the row
 * position.
 */
package com.torbelor.zwy.information.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.information.model.Article;
import com.torbelor.zwy.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {

	/**
	 * The adapter owns this list. It is created once, then cleared and refilled but never
	 * replaced, so after construction it is never null.
	 */
	List comments;
	Context context;

	public CommentListAdapter(Context context) {
		this.context = context;
		// Passing null only creates the empty backing list, so getCount returns 0 before any data
		// is set.
		setComments(null);
	}

	/**
	 * The cast is unchecked. position must be in 0..getCount()-1, or get throws
	 * IndexOutOfBoundsException.
	 */
	public Article getComment(int position) {
		return (Article) comments.get(position);
	}

	/**
	 * 设置评论列表
	 * 
	 * @param comments
	 *            要设置的评论列表，如果为null，清空评论列表
	 */
	public void setComments(List comments) {
		if (this.comments == null) {
			this.comments = new ArrayList();
		}
		// Clearing and then adding copies the elements instead of keeping the caller's list, so
		// later changes to that list are not seen. No notifyDataSetChanged is sent here, so the
		// caller must trigger the refresh.
		this.comments.clear();
		if (comments != null) {
			this.comments.addAll(comments);
		}
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return getComment(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentListViewHolder viewHolder = null;
		// Inflation and the findViewById lookups run only for a new row. A recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			viewHolder = new CommentListViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.information_news_comment_item, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.news_comment_name);
			viewHolder.time = (TextView) convertView.findViewById(R.id.news_comment_discuesstime);
			viewHolder.content = (TextView) convertView.findViewById(R.id.news_comment_content);
			viewHolder.floor = (TextView) convertView.findViewById(R.id.news_comment_floor);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CommentListViewHolder) convertView.getTag();
		}

		Article item = (Article) comments.get(position);
		if (item == null) {
			return null;
		}
		viewHolder.name.setText(item.getTime());
		// The getCount value is converted to a long and multiplied by 1000 before formatting as
		// yyyy/MM/dd, so 1500000000 becomes 1500000000000.
		String str = DateUtils.formatTime(Long.valueOf(item.getCount()).longValue() * 1000L, "yyyy/MM/dd");
		viewHolder.time.setText(str);
		viewHolder.content.setText(item.getId());
		// The floor number is one-based: position 0 shows "1 楼".
		viewHolder.floor.setText((position + 1) + " 楼");

		return convertView;
	}
}
