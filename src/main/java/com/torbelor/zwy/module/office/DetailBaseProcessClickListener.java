/*
 * Click handler that opens the work-process list for the document shown in DetailBase.
 */
package com.torbelor.zwy.module.office;

import android.content.Intent;
import android.view.View;

class DetailBaseProcessClickListener implements View.OnClickListener {
    final DetailBase base;

    DetailBaseProcessClickListener(final DetailBase base) {
        this.base = base;
    }

    @Override
    public void onClick(View v) {
        // The id comes from DetailBase's docInfo and travels under the extra key docId.
        String docId = base.docInfo.getId();

        Intent intent = new Intent(base, WorkProcessListActivity.class);
        intent.putExtra("docId", docId);

        base.startActivity(intent);
    }
}
