/*
 * Handler that, on message 99, rebuilds the selected-members strip from selectAdapter's items. It
 * then refreshes the submit button from the new row count and re-attaches the item click listener.
 */
package com.torbelor.zwy.dialogue.contacts.activity;

import android.os.Handler;
import android.os.Message;

import com.torbelor.zwy.dialogue.contacts.adapter.SelectedMemberAdapter;

class ContactsHandler2 extends Handler
{
  final SelectContactsActivity activity;

  ContactsHandler2(SelectContactsActivity paramSelectContactsActivity)
  {
    this.activity = paramSelectContactsActivity;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    if (paramMessage.what == 99)
    {
      SelectContactsActivity localSelectContactsActivity = this.activity;
      // A new SelectedMemberAdapter is made for each message, built from the same items that
      // selectAdapter holds.
      SelectedMemberAdapter localSelectedMemberAdapter = new SelectedMemberAdapter(this.activity.hostActivity, this.activity.selectAdapter.getItems());
      localSelectContactsActivity.selectedList.setAdapter(localSelectedMemberAdapter);
      SelectContactsActivity.refreshSubmitButton(this.activity, this.activity.submitButton, this.activity.selectedList.getCount());
      // Set after setAdapter so the listener is applied to the rows the new adapter produced.
      this.activity.selectedList.setOnItemClickListener(this.activity.itemClickListener);
    }
  }
}
