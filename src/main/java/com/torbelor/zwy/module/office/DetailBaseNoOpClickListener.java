/*
 * Click handler whose click has no effect; the DetailBase reference it stores is never read.
 */
package com.torbelor.zwy.module.office;

import android.view.View;

class DetailBaseNoOpClickListener implements View.OnClickListener {
    final DetailBase base;

    DetailBaseNoOpClickListener(final DetailBase base) {
        this.base = base;
    }

    @Override
    public void onClick(View v) {
        // nothing here
    }
}
