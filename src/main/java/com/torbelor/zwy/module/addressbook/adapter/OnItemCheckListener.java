package com.torbelor.zwy.module.addressbook.adapter;

import android.widget.CheckBox;

/**
 * checked is the box state after the click has toggled it; id is the contact's parsed ITEM_ID.
 */
public  interface OnItemCheckListener {


	/**
	 * 列表项选择
	 * @param v
	 * @param checked
	 * @param id
	 */
	 public void onItemChecked(CheckBox v, boolean checked,int id);
	
}
