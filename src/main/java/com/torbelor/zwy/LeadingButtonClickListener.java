/*
 * Click handler for the guide's start button: it routes to the next screen and then closes the
 * guide.
 */
package com.torbelor.zwy;

import android.view.View;

class LeadingButtonClickListener implements View.OnClickListener {
  final LeadingActivity activity;

  LeadingButtonClickListener(LeadingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    this.activity.enterNextScreen();
    this.activity.finish();
  }
}
