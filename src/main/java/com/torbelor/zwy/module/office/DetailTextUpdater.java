/*
 * Fills the detail's handle text field from the app's stored messages for defaultCode, converted
 * to contact strings, or clears it when there are none.
 */
package com.torbelor.zwy.module.office;

import com.torbelor.zwy.utils.AppUtils;

import java.util.List;

class DetailTextUpdater implements Runnable {
    final DetailBase detail;
    DetailTextUpdater(DetailBase base) {
        detail = base;
    }

    public void run() {
        List<String> new_items = AppUtils.contactsToList(detail.app.getMessagesByType(detail.defaultCode));
        List<String> values = AppUtils.buildContactStrings(new_items);
        if (values == null || values.isEmpty()) {
            detail.handleEditText.setText("");
            return;
        }

        // Joins the entries at index 3 and 1, in that order.
        detail.handleEditText.setText(values.get(3) + values.get(1));
    }
}
