/*
 * Click handler that forwards any tap on its view to the owning SelectContactsActivity's
 * confirmSelection, whichever view was tapped.
 */
package com.torbelor.zwy.dialogue.contacts.activity;

import android.view.View;

class BackClickListener
  implements View.OnClickListener
{
  final SelectContactsActivity activity;

  BackClickListener(SelectContactsActivity paramSelectContactsActivity)
  {
    this.activity = paramSelectContactsActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.confirmSelection();
  }
}
