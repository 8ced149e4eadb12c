/*
 * Removes a row from WorkTransactionActivity's items and redraws the list.
 */
package com.torbelor.zwy.module.office;

import com.torbelor.zwy.ui.IndexCallback;

class ItemRemoveCallback implements IndexCallback {
    final WorkTransactionActivity activity;

    @Override
    public void onIndex(int index) {
        // The index is 1-based: onIndex(3) removes items[2], and an index above the list size is
        // ignored.
        if (index <= activity.items.size()) {
            activity.items.remove(index - 1);
            activity.listAdapter.setDocs(activity.items);
            activity.listAdapter.notifyDataSetChanged();
        }
    }

    ItemRemoveCallback(WorkTransactionActivity workreceiveactivity) {
        activity = workreceiveactivity;
    }

}
