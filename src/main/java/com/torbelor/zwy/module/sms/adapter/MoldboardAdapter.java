/*
 * Shows a list of template texts with one TextView per row, reusing rows through a
 * MoldboardViewHolder stored in each view's tag. Every item must be a CharSequence, because
 * getView casts it to one.
 */
package com.torbelor.zwy.module.sms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbelor.android.R;

import java.util.ArrayList;

public class MoldboardAdapter extends BaseAdapter {
	private ArrayList items;
	private LayoutInflater inflater;

	public MoldboardAdapter(Context context,ArrayList contents) {
		this.inflater = LayoutInflater.from(context);
		
		if (contents != null) {
			items = contents;
		} else {
			items = new ArrayList();
		}
	}

	/**
	 * Null becomes an empty list. The adapter does not refresh itself, so callers must call
	 * notifyDataSetChanged afterwards.
	 */
	public void setItems(ArrayList contents) {
		if(contents!=null){
			items = contents;
		}else{
			items=new ArrayList();
		}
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
		MoldboardViewHolder holder = null;
		// New rows are inflated and tagged with a holder; recycled rows get their holder back from
		// the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.moldbord_item, null);
			holder = new MoldboardViewHolder(this);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.moldbord_content);
			convertView.setTag(holder);
		} else {
			holder = (MoldboardViewHolder) convertView.getTag();
		}

		CharSequence content = (CharSequence) items.get(position);
		holder.contentText.setText(content);
		return convertView;
	}

}
