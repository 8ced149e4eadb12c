package com.torbelor.zwy.module.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.entity.PublicInfo;
import com.torbelor.zwy.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * data is never null: a null list is replaced with an empty one.
 */
public class NoticeAdapter extends BaseAdapter {
    public NoticeAdapter(Context context, ArrayList datas){
        inflater = LayoutInflater.from(context);
        setData(datas);
        readIds = new LinkedList();
    }
    
    /**
     * A non-null list is kept by reference, so rows that NetLoadTask appends show after
     * notifyDataSetChanged.
     */
    public void setData(ArrayList datas) {
        if (datas == null)
            data = new ArrayList();
        else
            data = datas;
    }
    
    /**
     * A null list is ignored and the current one kept; any other list is shared by reference.
     */
    public void setReadIds(List ids) {
        if (ids != null)
            readIds = ids;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ItemViewHolder holder;
        if(convertView == null){
            view = inflater.inflate(R.layout.mailbox_item, null);
            holder = new ItemViewHolder(this);
            holder.readIcon = (ImageView) view.findViewById(R.id.is_read_icon);
            holder.titleText = (TextView) view.findViewById(R.id.text_tv);
            holder.timeText = (TextView) view.findViewById(R.id.list_item_time);
            holder.contentText = (TextView) view.findViewById(R.id.list_item_content);
            view.setTag(holder);
        }else{
            holder = (ItemViewHolder)view.getTag();
        }
        PublicInfo item = (PublicInfo) data.get(position);
        
        // When the title is the text "null", binding is skipped and the row is shown blank.
        if (item.getTitle().equals("null")) {
            holder.readIcon.setVisibility(View.INVISIBLE);
            holder.titleText.setText("");
            holder.timeText.setText("");
            holder.contentText.setText("");
            return view;
        }

        // The unread icon is hidden, not removed, so the row layout keeps its width.
        if (readIds.contains(item.getInfoid()))
            holder.readIcon.setVisibility(View.INVISIBLE);
        else
            holder.readIcon.setVisibility(View.VISIBLE);

        holder.titleText.setText(item.getTitle());
        holder.timeText.setText(item.getPublicdate());
        String s = item.getContent();
        String content;
        // Empty content shows placeholder text instead.
        if (StringUtils.isEmpty(s))
            content = "暂无内容";
        else
            content = s;
        holder.contentText.setText(content);
        return view;        
    }
    
    private List readIds;
    private ArrayList data;
    private LayoutInflater inflater;
}
