/*
 * Handles a tap on a search result in the contact picker. Choosing the user's own number is
 * refused with a toast and changes nothing. Otherwise the member with the same id in selectAdapter
 * is marked selected and that list is refreshed. The activity then leaves search mode and clears
 * the search box.
 */
package com.torbelor.zwy.dialogue.contacts.activity;

import android.view.View;
import android.widget.AdapterView;

import com.torbelor.zwy.dialogue.model.MemberSelection;
import com.torbelor.zwy.utils.ToastUtils;

import java.util.Iterator;

class ContactItemClickListener2
  implements AdapterView.OnItemClickListener
{
  final SelectContactsActivity activity;

  ContactItemClickListener2(SelectContactsActivity paramSelectContactsActivity)
  {
    this.activity = paramSelectContactsActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    MemberSelection localMemberSelection1 = this.activity.searchAdapter.getEntry(paramInt);
    // Spaces are stripped from the member's mobile only; userPhone is compared exactly as stored,
    // so the match depends on its format.
    if (this.activity.removeSpaces(localMemberSelection1.getMember().getMemberMobile()).equals(this.activity.app2.userPhone))
    {
      ToastUtils.showToast(this.activity.hostActivity, "不能选择自己");
      return;
    }
    int i = localMemberSelection1.getMember().getMemberId();
    Iterator localIterator = this.activity.selectAdapter.getItems().iterator();
    while (true)
    {
      // Reached when no row has this member id: search mode still ends and the input is cleared,
      // but nothing is selected.
      if (!localIterator.hasNext())
      {
        SelectContactsActivity.switchSearchMode(this.activity, false);
        this.activity.searchInput.setText("");
        break;
      }
      MemberSelection localMemberSelection2 = (MemberSelection)localIterator.next();
      // Stops at the first row with this id, so a later duplicate stays unselected.
      if (localMemberSelection2.getMember().getMemberId() == i)
      {
        localMemberSelection2.setSelected(true);
        this.activity.selectAdapter.notifyDataSetChanged();
        SelectContactsActivity.switchSearchMode(this.activity, false);
        this.activity.searchInput.setText("");
        break;
      }
    }
  }
}
