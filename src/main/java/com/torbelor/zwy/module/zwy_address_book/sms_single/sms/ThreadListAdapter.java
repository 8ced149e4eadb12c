package com.torbelor.zwy.module.zwy_address_book.sms_single.sms;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.entity.SmsConversationInfo;
import com.torbelor.zwy.utils.StringUtils;

import java.util.ArrayList;

/**
 * Adapter for conversation rows. The items list is never null, so getCount and getView need no
 * null check.
 */
public class ThreadListAdapter extends BaseAdapter {
    private Context context;

    private ArrayList items;

    public ThreadListAdapter(Context context, ArrayList items) {
        this.context = context;
        // A null list becomes an empty one.
        if (items == null) {
            this.items = new ArrayList();
        } else {
            this.items = items;
        }
    }

    public ArrayList getItems() {
        return items;
    }

    /**
     * Keeps the given list by reference, not a copy, and redraws the rows.
     */
    public void setItems(ArrayList items) {
        if (items == null) {
            this.items = new ArrayList();
        } else {
            this.items = items;
        }
        this.notifyDataSetChanged();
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
        // The row id is just the position.
        return position;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {
        SmsConversationInfo item = (SmsConversationInfo) items.get(postion);
        ThreadListViewHolder holder = null;
        // Child views are looked up once per inflated row; recycled rows reuse the holder stored
        // in the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.thread_item, null);
            holder = new ThreadListViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.is_read_icon);
            holder.addressText = (TextView) convertView.findViewById(R.id.address_text);
            holder.messageCountText = (TextView) convertView.findViewById(R.id.message_count_text);
            holder.snippetText = (TextView) convertView.findViewById(R.id.snippet_text);
            holder.dateText = (TextView) convertView.findViewById(R.id.date_text_come);
            convertView.setTag(holder);
        } else {
            holder = (ThreadListViewHolder) convertView.getTag();
        }

        // Read value 1 hides the unread icon; null or any other value shows it.
        if (item.getRead() != null && item.getRead() == 1) {
            holder.icon.setVisibility(View.GONE);

        } else {
            holder.icon.setVisibility(View.VISIBLE);
        }

        if (!StringUtils.isEmpty(item.getPersonName())) {
            holder.addressText.setText(item.getPersonName());
        }

        if (item.getMessageCount() != null && item.getReadCount() != null) {
            int count = item.getMessageCount();

            // Example: 10 messages with 7 read shows "(3/10)"; with all 10 read it shows "(10)".
            int newCount = count - item.getReadCount();
            if (newCount <= 0) {
                // 未读数等于0的时候，显示总数
                holder.messageCountText.setText("(" + count + ")");
            } else {
                // 未读数不等于0的时候，显示未读数
                holder.messageCountText.setText("(" + newCount + "/" + count + ")");
            }
        }

        String snippetString = item.getSnippet();
        if (!StringUtils.isEmpty(snippetString)) {
            holder.snippetText.setText(snippetString);
        }

        if (!StringUtils.isEmpty(item.getDateStr())) {
            holder.dateText.setText(item.getDateStr());
        }
        return convertView;
    }

}
