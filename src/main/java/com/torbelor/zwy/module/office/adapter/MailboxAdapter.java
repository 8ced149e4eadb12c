/*
 * Binds DocInfo records to mailbox_item rows that show a title with a red prefix for priorities 3
 * and 2, the time and a content line. Rows are recycled through a MailboxViewHolder stored as the
 * view's tag, so getView sets each text field on every call. The read icon is hidden for every row
 * that has a real title.
 */
package com.torbelor.zwy.module.office.adapter;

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
import com.torbelor.zwy.entity.DocInfo;
import com.torbelor.zwy.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 收文管理列表适配器
 *  
 */
public class MailboxAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList docs;    //公文信息

	private LayoutInflater inflater;

	private List readIds;

	/**
	 * 创建一个新的实例 MailboxAdapter.
	 * 
	 * @param context
	 */
	public MailboxAdapter(Context context, ArrayList docs) {
		this.inflater = LayoutInflater.from(context);
		setDocs(docs);
		readIds=new LinkedList();
		this.context = context;
	}
	
	/**
	 * A null list becomes an empty one, so getCount returns 0. Otherwise the caller's list is used
	 * directly.
	 */
	public void setDocs(ArrayList docs) {
		if(docs == null) {
			this.docs = new ArrayList();
		} else {
			this.docs = docs;
		}		
	}

	// 实现Adapter接口中的方法
	public int getCount() {
		return docs.size();
	}

	public Object getItem(int position) {
		return docs.get(position);
	}

	public long getItemId(int position) {
		// Ids are positions, so they do not follow an item when the list changes.
		return position;
	}

	public View getView(int position , View convertView , ViewGroup parent ) {
		MailboxViewHolder holder;
		
		if(convertView==null) {
			convertView = inflater.inflate(R.layout.mailbox_item, null);
			holder = new MailboxViewHolder(this);
			holder.readIcon = (ImageView) convertView.findViewById(R.id.is_read_icon);
			holder.titleView = (TextView) convertView.findViewById(R.id.text_tv);
			holder.timeView = (TextView) convertView.findViewById(R.id.list_item_time);
			holder.contentView = (TextView) convertView.findViewById(R.id.list_item_content);
			convertView.setTag(holder);
		} else {
			holder = (MailboxViewHolder)convertView.getTag();
		}

		DocInfo doc = (DocInfo) docs.get(position);
		// The title must not be null. A row whose title is the literal text "null" is shown blank.
		if(! doc.getTitle().equals("null")) {	
			holder.readIcon.setVisibility(ImageView.INVISIBLE);
			
			//标题信息
			if(3 == doc.getPrioritise()) {	//特急
				SpannableStringBuilder builder = new SpannableStringBuilder("(特急)");
				ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.red));
				// The span covers indexes 0 to 4, which is only the four-character prefix. Its
				// exclusive ends keep the title appended after it in the default color.
				builder.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.titleView.setText(builder.append(doc.getTitle()));
			} else if (2 == doc.getPrioritise()) {	//紧急
				SpannableStringBuilder builder = new SpannableStringBuilder("(紧急)");
				ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.red));
				builder.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.titleView.setText(builder.append(doc.getTitle()));
			} else {
				holder.titleView.setText(doc.getTitle());
			}
			//时间信息
			holder.timeView.setText(doc.getTime());
			//内容
			String content = doc.getContent();
			// An empty content here always shows the non-text notice, without checking a text URL
			// as the doc list does.
			if(StringUtils.isEmpty(content))
				content = "非文本模式公文，请点击进入查看内容";
			holder.contentView.setText(content);
		} else {
			// Clears the recycled row's texts so it does not show the previous document.
			holder.titleView.setText("");
			holder.timeView.setText("");
			holder.contentView.setText("");
		}
		return convertView;
	}

}
