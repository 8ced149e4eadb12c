/*
 * Runs card requests on the Looper of the thread that created it: message 1 removes the floating
 * card, and message 2 builds and shows it.
 */
package com.torbelor.zwy.module.zwy_address_book.monitor;

import android.os.Handler;
import android.os.Message;

class CardHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                CustomLayout.dismiss();
                break;
            case 2:
                CustomLayout.showCard();
            default:
                break;
        }
    }
}
