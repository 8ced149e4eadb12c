/*
 * Binds DocInfo records to mailbox_item rows that show a read marker, a title with a red priority
 * prefix, a time and a content line. The caller supplies the records and, through setReadIds, the
 * ids already read. getView checks each row's id against that list to show or hide the marker.
 * Rows are recycled through a DocListViewHolder kept as each view's tag, so every field is set on
 * each call to replace what the reused view showed before.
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
public class DocListAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList docs;    //公文信息

	private LayoutInflater inflater;

	/**
	 * Starts as an empty list, so every row shows the unread marker until setReadIds supplies ids.
	 * Matching uses the list's contains, so a stored id must equal getId's result under equals.
	 */
	private List readIds;  //已读公文ID

	/**
	 * 创建一个新的实例 DocListAdapter.
	 * 
	 * @param context
	 */
	public DocListAdapter(Context context, ArrayList docs) {
		this.inflater = LayoutInflater.from(context);
		setDocs(docs);
		readIds=new LinkedList();
		this.context = context;
	}
	
	public void setDocs(ArrayList docs) {
		if(docs == null) {
			this.docs = new ArrayList();
		} else {
			this.docs = docs;
		}		
	}

	/**
	 * A null argument is ignored, and the previous list stays in use.
	 */
	public void setReadIds(List readIds) {
		if(readIds != null) {
			this.readIds = readIds;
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
		return position;
	}

	public View getView(int position , View convertView , ViewGroup parent ) {
		DocListViewHolder holder;
		
		if(convertView==null) {
			convertView = inflater.inflate(R.layout.mailbox_item, null);
			holder = new DocListViewHolder(this);
			holder.readIcon = (ImageView) convertView.findViewById(R.id.is_read_icon);
			holder.titleView = (TextView) convertView.findViewById(R.id.text_tv);
			holder.timeView = (TextView) convertView.findViewById(R.id.list_item_time);
			holder.contentView = (TextView) convertView.findViewById(R.id.list_item_content);
			convertView.setTag(holder);
		} else {
			holder = (DocListViewHolder)convertView.getTag();
		}

		DocInfo doc = (DocInfo) docs.get(position);
		// A null title passes this check and is bound. Only the literal text "null" skips binding,
		// and such a row is shown blank.
		if(! "null".equals(doc.getTitle())) {	
			//是否已读  
			if(readIds.contains(doc.getId())) {
				holder.readIcon.setVisibility(ImageView.INVISIBLE);
			} else {
				holder.readIcon.setVisibility(ImageView.VISIBLE);
			}
			
			//标题信息
			if(3 == doc.getPrioritise()) {	//特急
				SpannableStringBuilder builder = new SpannableStringBuilder("(特急)");
				ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.red));
				// The span runs from 0 to 4 and covers only the four-character prefix. Its
				// exclusive ends keep the appended title in its normal color, so priority 3 with
				// title X shows the prefix in red followed by X.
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
			String docTextUrl=doc.getTextUrl();
			// The else belongs to the inner if. Empty content with an empty text URL gives an
			// empty line, empty content with a URL gives the notice, and any other content is
			// shown as it is.
			if(StringUtils.isEmpty(content))
				if(StringUtils.isEmpty(docTextUrl))
				content = "";
				else
				content = "非文本模式公文，请点击进入查看内容";
			holder.contentView.setText(content);
		} else {
			holder.readIcon.setVisibility(ImageView.INVISIBLE);
			holder.titleView.setText("");
			holder.timeView.setText("");
			holder.contentView.setText("");
		}
		return convertView;
	}

}
