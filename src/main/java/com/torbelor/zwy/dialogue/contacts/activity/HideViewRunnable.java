package com.torbelor.zwy.dialogue.contacts.activity;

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
    // 8 is View.GONE, so the overlay also gives up its layout space.
    this.activity.overlayText.setVisibility(8);
  }
}
