/*
 * Closes the contact picker by finishing its host activity, with a fade-in/pop-down transition
 * only for request code 4.
 */
package com.torbelor.zwy.dialogue.contacts.activity;

import android.view.View;

import com.torbelor.android.R;

class CloseClickListener
  implements View.OnClickListener
{
  final SelectContactsActivity activity;

  CloseClickListener(SelectContactsActivity paramSelectContactsActivity)
  {
    this.activity = paramSelectContactsActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.hostActivity.finish();
    // Called right after finish so this pair replaces the default exit animation.
    if (this.activity.requestCode == 4)
      this.activity.overridePendingTransition(R.anim.fade_in, R.anim.pop_down);
  }
}
