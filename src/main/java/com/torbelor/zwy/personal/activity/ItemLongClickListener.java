/*
 * Records which row was long-pressed and opens its edit menu. selectedIndex is set first because
 * the menu's dismiss listener reads it.
 */
package com.torbelor.zwy.personal.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * item长按事件
 *
 */
 class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final FreeAddressBookActivity activity;

	ItemLongClickListener(FreeAddressBookActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView parent, View view,
			int position, long id) {
		activity.selectedIndex = position;
		activity.showEditMenu();
		// Returning false leaves the long press unconsumed.
		return false;
	}

}
