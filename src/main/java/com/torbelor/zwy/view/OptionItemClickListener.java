/*
 * Item click listener that records the tapped row position in the OptionListDialog's public
 * selectedIndex and then dismisses the dialog.
 */
package com.torbelor.zwy.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * item点击监听器
 */

class OptionItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    /**
     * dialog
     */
    final OptionListDialog dialog;

    OptionItemClickListener(OptionListDialog optionlistdialog) {
        dialog = optionlistdialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int index, long id) {
        // The index is stored before dismiss, so anything run on dismissal already sees it; for
        // example, tapping the third row gives 2.
        dialog.selectedIndex = index;
        dialog.dismiss();
    }
}
