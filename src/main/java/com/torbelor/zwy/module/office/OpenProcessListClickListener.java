/*
 * Opens WorkProcessListActivity for the current document, passing its id as the "docId" extra that
 * the process list screen must read.
 */
package com.torbelor.zwy.module.office;

import android.content.Intent;
import android.view.View;

class OpenProcessListClickListener implements android.view.View.OnClickListener {
    final WorkInterrogateEndDetail detail;

    public void onClick(View v) {
        String id = detail.docInfo.getId();
        Intent i = new Intent(detail, WorkProcessListActivity.class);
        i.putExtra("docId", id);
        detail.startActivity(i);
    }

    OpenProcessListClickListener(WorkInterrogateEndDetail workinterrogateenddetail) {
        detail = workinterrogateenddetail;
    }
}
