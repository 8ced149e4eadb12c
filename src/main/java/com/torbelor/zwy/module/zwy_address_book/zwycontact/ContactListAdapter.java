/*
 * Backs both contact lists. It holds an ArrayList of ZwyContact and binds each one to a
 * zwycontact_item row through a ContactViewHolder kept in the row's tag. A type 1 row shows the
 * group name and its member count, and any other row shows the name and mobile. The group text
 * view is hidden in both cases. Callers swap the list with setContacts and then must call
 * notifyDataSetChanged.
 */
package com.torbelor.zwy.module.zwy_address_book.zwycontact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.entity.ZwyContact;

import java.util.ArrayList;

public class ContactListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList contacts;

    public ArrayList getContacts() {
        return contacts;
    }

    /**
     * The list is stored as given, not copied, so later changes the caller makes to it show up in
     * the adapter.
     */
    public void setContacts(ArrayList arraylist) {
        contacts = arraylist;
    }

    public ContactListAdapter(Context context, ArrayList arraylist) {
        inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount works before any setContacts call.
        if (arraylist != null)
            contacts = arraylist;
        else
            contacts = new ArrayList();
    }

    public int getCount() {
        return contacts.size();
    }

    public Object getItem(int i) {
        return contacts.get(i);
    }

    /**
     * The id is just the position, so it does not identify a contact across list swaps.
     */
    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        ContactViewHolder contactviewholder;
        // Row views are inflated once and then reused. The holder spares the findViewById lookups
        // on each reuse.
        if (view == null) {
            contactviewholder = new ContactViewHolder(this);
            view = inflater.inflate(R.layout.zwycontact_item, null);
            contactviewholder.groupText = (TextView) view
                    .findViewById(R.id.activity_addressbook_item_groupname);
            contactviewholder.nameText = (TextView) view
                    .findViewById(R.id.activity_addressbook_item_membername);
            contactviewholder.mobileText = (TextView) view
                    .findViewById(R.id.activity_addressbook_item_mobile);
            view.setTag(contactviewholder);
        } else {
            contactviewholder = (ContactViewHolder) view.getTag();
        }
        // An index at or past the end of the list returns null instead of a row.
        if (i >= contacts.size()) {
            view = null;
        } else {
            ZwyContact zwycontact = (ZwyContact) contacts.get(i);
            if (zwycontact.getType() == 1) {
                // 0 is View.VISIBLE and 8 is View.GONE.
                contactviewholder.nameText.setVisibility(0);
                contactviewholder.nameText.setText(zwycontact.getGroupname());
                contactviewholder.mobileText.setVisibility(0);
                // The group's getAmcont value is shown as its count, so 12 displays as 12 followed
                // by the fixed suffix.
                contactviewholder.mobileText.setText((new StringBuilder()).append(
                        zwycontact.getAmcont()).append("  位联系人").toString());
                contactviewholder.groupText.setVisibility(8);
            } else {
                contactviewholder.nameText.setVisibility(0);
                contactviewholder.mobileText.setVisibility(0);
                contactviewholder.groupText.setVisibility(8);
                contactviewholder.nameText.setText(zwycontact.getName());
                contactviewholder.mobileText.setText(zwycontact.getMoblie());
            }
        }
        return view;
    }
}
