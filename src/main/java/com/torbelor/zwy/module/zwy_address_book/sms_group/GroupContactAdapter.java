/*
 * Feeds the contact picker list, wrapping each ZwyContact in a CheckableContact that carries its
 * checked flag. getView shows the group name and getAmcont for type 1 rows, or the name and number
 * otherwise. It then binds the MyCheckBox to its position and attaches the one shared
 * ContactCheckListener, which writes toggles back into items. selectAll and clearSelection change
 * the flags in bulk and redraw. Callers set allowGroupSelect and selfSelectable, which decide
 * whether type 1 rows can be checked and whether the row matching myNumber may stay checked.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_group;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.ZwyContact;
import com.torbelor.zwy.module.zwy_address_book.cusview.MyCheckBox;

import java.util.ArrayList;
import java.util.Iterator;

public class GroupContactAdapter extends BaseAdapter {
    /**
     * Holds the CheckableContact wrappers. The constructor and setItems fall back to an empty list
     * on null input, so getCount, clearSelection and selectAll use it without a null check.
     */
    ArrayList items;
    Context context;
    /**
     * Read once from GlobalApp.userPhone at construction; selectAll and ContactCheckListener use
     * it to spot the user's own row.
     */
    String myNumber;
    GlobalApp app;
    boolean allowGroupSelect;
    boolean selfSelectable;

    /**
     * The context must be an Activity, since its Application is cast to GlobalApp.
     */
    public GroupContactAdapter(Context context, ArrayList contacts) {
        this.context = context;
        app=(GlobalApp) ((Activity) this.context).getApplication();
        myNumber = ((GlobalApp) ((Activity) this.context)
                .getApplication()).userPhone;
        if (contacts != null) {
            this.items = buildItems(contacts);
        } else {
            this.items = new ArrayList();
        }
    }

    /**
     * Every wrapper starts unchecked, so setItems drops any earlier selection. Each element must
     * be a ZwyContact or the cast fails.
     */
    private ArrayList buildItems(ArrayList contacts) {
        ArrayList arrayList = new ArrayList();
        for (ZwyContact contact : (ArrayList<ZwyContact>) contacts) {
            arrayList.add(new CheckableContact(contact, false));
        }
        return arrayList;
    }

    public ArrayList getItems() {
        return items;
    }

    public void setItems(ArrayList contacts) {
        if (contacts != null) {
            this.items = buildItems(contacts);
        } else {
            this.items = new ArrayList();
        }
    }

    public void setAllowGroupSelect(boolean b) {
        allowGroupSelect = b;
    }

    /**
     * On an empty list nothing changes and no redraw is requested.
     */
    public void clearSelection() {
        if (!items.isEmpty()) {
            for (Object obj : items) {
                CheckableContact c = (CheckableContact) obj;
                if (c.isChecked()) {
                    c.setChecked(false);
                }
            }
            this.notifyDataSetChanged();
        }
    }

    public void setSelfSelectable(boolean b) {
        selfSelectable = b;
    }
    /**
     * One listener serves every row; it finds the row through the position stored on the checkbox.
     */
    CompoundButton.OnCheckedChangeListener checkListener = new ContactCheckListener(this);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            holder = new ItemViewHolder(this);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(
                    R.layout.sms_group_adddialog_listview_item, null);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.sms_group_additem_name);
            holder.bottomLeftView0 = (TextView) convertView
                    .findViewById(R.id.sms_group_additem_leftbottom_0);
            holder.bottomLeftView1 = (TextView) convertView
                    .findViewById(R.id.sms_group_additem_leftbottom_1);
            holder.checkBox = (MyCheckBox) convertView
                    .findViewById(R.id.sms_group_additem_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        CheckableContact contact = (CheckableContact) items.get(position);
        if (contact.getContact().getType() == 1) {
            holder.nameView.setText(contact.getContact().getGroupname());
            holder.bottomLeftView0.setText(contact.getContact().getAmcont()+"");
            holder.bottomLeftView1.setVisibility(View.VISIBLE);
            if (allowGroupSelect) {
                // The listener is removed before setChecked, so restoring the box from the model
                // does not run ContactCheckListener and rewrite the model.
                holder.checkBox.setOnCheckedChangeListener(null);
                holder.checkBox.setChecked(contact.isChecked());
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                // With group selection off, a type 1 row shows an unchecked, invisible box that
                // keeps its layout space. The row's stored flag stays as it was.
                holder.checkBox.setOnCheckedChangeListener(null);
                holder.checkBox.setChecked(false);
                holder.checkBox.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.nameView.setText(contact.getContact().getName());
            holder.bottomLeftView0
                    .setText(contact.getContact().getMoblie());
            holder.bottomLeftView1.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(contact.isChecked());
        }
        // The position is stored before the listener is reattached, so a later toggle on a
        // recycled view reports this row and not an earlier one.
        holder.checkBox.setArg0(position);
        holder.checkBox.setOnCheckedChangeListener(checkListener);
        return convertView;
    }

    public void selectAll() {
        if (!items.isEmpty()) {
            Iterator iterator = null;
            // With group selection every row is checked; otherwise only type 0 rows are.
            if (allowGroupSelect) {
                for (Object obj : items) {
                    CheckableContact c = (CheckableContact) obj;
                    if (!c.isChecked()) {
                        c.setChecked(true);
                    }
                }
            } else {
                for (Object obj : items) {
                    CheckableContact c = (CheckableContact) obj;
                    if (!c.isChecked()) {
                        if (c.getContact().getType() == 0) {
                            c.setChecked(true);
                        }
                    }
                }
            }
            // Then, if self-selection is off, the first type 0 row whose number equals myNumber is
            // unchecked again. Example: rows A (type 0), B (type 0, myNumber) and C (type 1), with
            // group selection off, end with only A checked.
            if (!selfSelectable) {
                iterator = items.iterator();
                CheckableContact next = null;
                boolean flag = false;
                while (iterator.hasNext()) {
                    next = (CheckableContact) iterator.next();
                    if (next.getContact().getType() == 0) {
                        if (next.getContact().getMoblie()
                                .equals(myNumber)) {
                            flag = true;
                            break;
                        }
                    }
                }
                // flag tells a real match apart from the last row left in next when the loop ends
                // without one.
                if (flag) {
                    next.setChecked(false);
                    this.notifyDataSetChanged();
                    return;
                }
            }
            this.notifyDataSetChanged();
        }
    }
}
