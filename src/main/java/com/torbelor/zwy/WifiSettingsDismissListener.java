/*
 * Dismiss handler for the no-network dialog. It reads the result of the stored NiceDialog rather
 * than the DialogInterface passed in, and opens Wi-Fi settings only when that result is 1.
 */
package com.torbelor.zwy;

import android.content.DialogInterface;
import android.content.Intent;

import com.torbelor.zwy.view.NiceDialog;

class WifiSettingsDismissListener implements DialogInterface.OnDismissListener {
  final BaseActivity activity;
  private final NiceDialog dialog;

  WifiSettingsDismissListener(BaseActivity activity, NiceDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    switch (this.dialog.result) {
      case 1:
        activity
        .startActivity(new Intent("android.settings.WIFI_SETTINGS"));
        break;
      default:
        break;
    }
  }
}
