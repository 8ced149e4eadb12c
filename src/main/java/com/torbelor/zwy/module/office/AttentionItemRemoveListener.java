/*
 * Removes a row from the followed list when given its index, rebinds the adapter, and hides the
 * transaction image once the list is empty.
 */
package com.torbelor.zwy.module.office;

import com.torbelor.zwy.ui.IndexCallback;

class AttentionItemRemoveListener implements IndexCallback {
    final WorkAttentionListActivity listActivity;

    AttentionItemRemoveListener(WorkAttentionListActivity activity) {
        this.listActivity = activity;
    }

    @Override
    public void onIndex(int index) {
        if (index <= listActivity.attentionList.size()) {
            // The index is one-based: index 1 removes element 0.
            listActivity.attentionList.remove(index - 1);
            listActivity.adapter.setDocs(listActivity.attentionList);
            listActivity.adapter.notifyDataSetChanged();
            if (listActivity.attentionList.isEmpty() || listActivity.attentionList == null) {
                listActivity.hideView(listActivity.transactionImage);
            }
        }

    }
}
