/*
 * Click listener for the card's close image; a tap removes the floating card at once.
 */
package com.torbelor.zwy.module.zwy_address_book.monitor;

import android.view.View;

class DeleteClickListener implements android.view.View.OnClickListener {

    /**
     * 点击事件的处理函数
     */
    @Override
    public void onClick(View v) {
        CustomLayout.dismiss();
    }


}
