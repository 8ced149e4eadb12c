/*
 * Backs each black or white list view with a list of ZwyContact built from a phone-keyed map, and
 * inflates rows showing name and phone. setContacts replaces the whole list, while
 * ItemLongClickListener removes single rows directly from the list returned by getContacts. Rows
 * are recycled through a ViewHolder kept in each view's tag.
 */
package com.torbelor.zwy.menu.more.avoiddisturb.blackwhitelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.entity.ZwyContact;
import com.torbelor.zwy.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功   能: 黑白名单联系人数据适配器
 */
public class ContactAdapter extends BaseAdapter {

	Context context;
	List contacts;

	public ContactAdapter(Context obj) {
		this.context = obj;
		// The field is still null here, so every adapter starts with an empty list and getCount
		// returns 0 before any setContacts.
		if (contacts == null) {
			contacts = new ArrayList();
		}
	}

	public ZwyContact getContact(int position) {
		return (ZwyContact) contacts.get(position);
	}

	public List getContacts() {
		return contacts;
	}

	public void setContacts(HashMap contactMap) {
		if (contacts == null) {
			contacts = new ArrayList();
		}
		// A null or empty map leaves the current rows as they are rather than clearing them.
		if ((contactMap != null) && (!contactMap.isEmpty())) {
			contacts.clear();
			contacts.addAll(AppUtils.contactsToList(contactMap));
		}
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return getContact(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 获取列表项目View
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A position past the end yields a null row instead of reading the list.
		if (position >= getCount()) {
			convertView = null;
		} else {
			ViewHolder viewHolder;
			if (convertView == null) {
				// 装载列表项布局
				LayoutInflater mInflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = mInflater.inflate(R.layout.avoid_list_item, null);
				// 实例化ViewHolder
				viewHolder = new ViewHolder(this);

				// 为ViewHolder绑定布局界面
				viewHolder.nameView = (TextView) convertView
						.findViewById(R.id.avoid_listitem_name);
				viewHolder.phoneView = (TextView) convertView
						.findViewById(R.id.avoid_listitem_phone);
				viewHolder.dateView = (TextView) convertView
						.findViewById(R.id.avoid_listitem_date);
				viewHolder.timeView = (TextView) convertView
						.findViewById(R.id.avoid_listitem_time);
				// 把ViewHolder放入convertView
				convertView.setTag(viewHolder);
			} else {
				// A recycled row already carries its holder, so only the text is bound again.
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// 绑定数据
			ZwyContact contact = (ZwyContact) contacts.get(position);
			viewHolder.nameView.setText(contact.getName());
			// Only name and phone are set here; the date and time views keep whatever text they
			// already hold.
			viewHolder.phoneView.setText(contact.getMoblie());
		}
		return convertView;
	}

}
