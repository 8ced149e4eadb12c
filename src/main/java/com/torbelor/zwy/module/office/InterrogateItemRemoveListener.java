/*
 * Removes the row at a one-based index from interrogateList and rebinds the adapter; indexes above
 * the list size are ignored.
 */
package com.torbelor.zwy.module.office;

import com.torbelor.zwy.ui.IndexCallback;

class InterrogateItemRemoveListener implements IndexCallback {
    final WorkInterrogateActivity interrogateActivity;

    InterrogateItemRemoveListener(WorkInterrogateActivity activity) {
        interrogateActivity = activity;
    }

    @Override
    public void onIndex(int index) {
        if (index <= interrogateActivity.interrogateList.size()) {
            // Example: index 3 removes element 2.
            interrogateActivity.interrogateList.remove(index - 1);
            interrogateActivity.adapter.setDocs(interrogateActivity.interrogateList);
            interrogateActivity.adapter.notifyDataSetChanged();
        }
    }
}
