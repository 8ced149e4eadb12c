package com.torbelor.zwy.dialogue.contacts.activity;

import android.view.View;

class HideViewRunnable
  implements Runnable
{
  final SelectContactsActivity activity;

  HideViewRunnable(SelectContactsActivity paramSelectContactsActivity)
  {
    this.activity = paramSelectContactsActivity;
  }

  @Override
  public void run()
  {
    // GONE, so the overlay also gives up its layout space.
    this.activity.overlayText.setVisibility(View.GONE);
  }
}
