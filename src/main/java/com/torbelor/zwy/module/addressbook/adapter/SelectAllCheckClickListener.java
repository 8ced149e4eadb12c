/*
 * Works like ContactCheckClickListener but reads listener2 of a SelectAllContactAdapter: each
 * checkbox click reports the checkbox, its new state and the contact's ITEM_ID parsed as an int.
 */
package com.torbelor.zwy.module.addressbook.adapter;

import android.view.View;
import android.widget.CheckBox;

import java.util.Map;

class SelectAllCheckClickListener
implements View.OnClickListener
{
  SelectAllCheckClickListener(SelectAllContactAdapter adapter, Map contact)
  {
    this.adapter = adapter;
    this.contact = contact;
  }
		
  public void onClick(View v)
  {
    CheckBox checkBox = (CheckBox)v;
    if (this.adapter.listener2 != null)
    {
    	this.adapter.listener2.onItemChecked(checkBox, checkBox.isChecked(), Integer.parseInt((String)this.contact.get("ITEM_ID")));
    }
  }
  
  final SelectAllContactAdapter adapter;
  private final Map contact;
}
