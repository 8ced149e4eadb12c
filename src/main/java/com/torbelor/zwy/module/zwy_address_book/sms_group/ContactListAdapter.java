/*
 * List adapter for the chosen recipients, where each row shows either a person (type 0: name and
 * mobile) or a group (any other type: group name and member count). Rows are inflated once and
 * their views are cached in a ContactViewHolder tag. Each bind attaches a new
 * RemoveContactListener, which deletes the row from contacts and from the app's selection stored
 * under keyword. The removing flag, keyword, contacts and app are read by that listener, so the
 * two classes share them.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_group;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.ZwyContact;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ContactListAdapter extends BaseAdapter {
	/**
	 * Guard that RemoveContactListener reads and toggles; true means a remove click may proceed.
	 */
	boolean removing;
	List contacts;
	Context context;
	GlobalApp app;
	/**
	 * Key that RemoveContactListener passes to GlobalApp.getMessagesByType when a row is removed;
	 * it defaults to "0".
	 */
	String keyword = "0";

	public List getContacts() {
		return contacts;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * Null or empty input clears the current list in place instead of replacing it, so a caller
	 * holding the old list reference sees it emptied.
	 */
	public void setContacts(List contacts) {
		if (contacts == null || contacts.isEmpty()) {
			if (this.contacts != null) {
				this.contacts.clear();
			} else {
				this.contacts = new ArrayList();
			}
		} else {
			// A non-empty list is kept by reference, so later changes the caller makes to it show
			// up here.
			this.contacts = contacts;
		}
		this.notifyDataSetChanged();
	}

	public ContactListAdapter(Context context) {
		this.context = context;
		// Starts as a LinkedList, which RemoveContactListener casts contacts to before removing.
		this.contacts = new LinkedList();
		this.removing = true;
		// Requires the context to be an Activity whose Application is a GlobalApp; otherwise one
		// of these casts throws ClassCastException.
		app = (GlobalApp) ((Activity) context).getApplication();
	}

	@Override
	public int getCount() {
		return this.contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder holder = null;
		if (convertView == null) {
			holder = new ContactViewHolder(this);
			convertView = ((LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.personlist_item, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.selected_text);
			holder.countText = (TextView) convertView
					.findViewById(R.id.selected_count_text);
			holder.deleteImage = (TextView) convertView
					.findViewById(R.id.delete_image);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}
		ZwyContact contact = (ZwyContact) this.contacts.get(position);
		// Type 0 is a single person; any other type is shown as a group, so an amcont of 12
		// renders as "12位联系人".
		if (contact.getType() == 0) {
			holder.nameText.setText(contact.getName());
			holder.countText.setText(contact.getMoblie());
		} else {
			holder.nameText.setText(contact.getGroupname());
			holder.countText.setText(contact.getAmcont() + "位联系人");
		}
		// A new listener on every bind, so a recycled delete view always removes the contact now
		// shown in that row.
		holder.deleteImage.setOnClickListener(new RemoveContactListener(this,
				contact));
		return convertView;
	}

}
