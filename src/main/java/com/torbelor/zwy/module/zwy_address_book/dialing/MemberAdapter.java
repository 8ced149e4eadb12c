/*
 * Lists ZwyMember search results in the same row layout as the call log, with date, time and
 * message icon hidden so only name and mobile show. Rows are inflated only when none is recycled,
 * with their child views cached in a MemberHolder tag. The member list is never null because
 * setMembers turns null into an empty list, which DialingMessageHandler relies on when it clears
 * the list before a swap.
 */
package com.torbelor.zwy.module.zwy_address_book.dialing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.entity.ZwyMember;

import java.util.ArrayList;
import java.util.List;

public class MemberAdapter extends BaseAdapter {

	private ArrayList members;
	private Context context;
	/**
	 * Returns the live list, so a caller that clears it changes what the adapter shows.
	 */
	public List getMembers() {
		return members;
	}

	public void setMembers(ArrayList members) {
		if (members != null) {
			this.members = members;
		}
		else {
			this.members = new ArrayList();
		}
	}

	public MemberAdapter(Context context, ArrayList members){
		this.context = context;
		setMembers(members);
	}
	
	public int getCount() {
		return members.size();
	}

	public Object getItem(int position) {
		return members.get(position);
	}

	/**
	 * The row id is simply the position.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MemberHolder holder;
		if(convertView == null)
		{
			holder = new MemberHolder(this);
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
            convertView = inflater.inflate(R.layout.callrecord_listview_item, null);
            holder.nameView = (TextView)convertView.findViewById(R.id.call_record_item_name);
            holder.mobileView = (TextView)convertView.findViewById(R.id.call_record_item_mobile);
            holder.dateView = (TextView)convertView.findViewById(R.id.call_record_item_date);
            holder.timeView = (TextView)convertView.findViewById(R.id.call_record_item_time);
            holder.emailView = (ImageView)convertView.findViewById(R.id.call_record_item_email);

			convertView.setTag(holder);
		}
		else
		{
			holder = (MemberHolder)convertView.getTag();
		}
		ZwyMember model = (ZwyMember) members.get(position);
		holder.nameView.setText(model.getMemberName());
		holder.mobileView.setText(model.getMemberMobile());
		// INVISIBLE rather than GONE keeps the space of the hidden views, so member rows keep the
		// call-record row's layout.
		holder.dateView.setVisibility(View.INVISIBLE);
		holder.timeView.setVisibility(View.INVISIBLE);
		holder.emailView.setVisibility(View.INVISIBLE);
		return convertView;
	}
	

}
