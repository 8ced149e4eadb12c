/*
 * Cancel handler for the guide's warning dialog; it only dismisses the dialog and leaves the guide
 * open.
 */
package com.torbelor.zwy;

import android.content.DialogInterface;

class LeadingCancelListener implements DialogInterface.OnCancelListener {
  final LeadingActivity activity;

  LeadingCancelListener(LeadingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    dialog.dismiss();
  }
}
