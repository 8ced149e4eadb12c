/*
 * Binds each Member to a row showing name, mobile and enterprise name, recycling row views through
 * a ViewHolder stored as the view's tag. It keeps the list reference it was given, so changes to
 * that same list appear after notifyDataSetChanged.
 */
package com.torbelor.zwy.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.entity.Member;

import java.util.List;

/**
 * 此类描述的是：个人中心--通讯录--用户管理--列表适配器
 */
public class AddressBookAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List members; // 成员

	public AddressBookAdapter(Context context, List members) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.members = members;
	}

	@Override
	public int getCount() {
		// FreeAddressBookHandler builds this adapter only after a load returns a non-null list.
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the Member.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup group) {
		ViewHolder holder;
		// Inflating and looking up views happens only for new rows; a recycled view reuses the
		// holder from its tag.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.list_free_address, null);
			holder.nameView = (TextView) view
					.findViewById(R.id.list_free_address_name);
			holder.mobileView = (TextView) view
					.findViewById(R.id.list_free_address_mobile);
			holder.unitView = (TextView) view
					.findViewById(R.id.list_free_address_unit);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		Member member = (Member) members.get(position);
		holder.mobileView.setText(member.mobile);
		holder.unitView.setText(member.ecname);
		holder.nameView.setText(member.memberName);
		return view;
	}

}
