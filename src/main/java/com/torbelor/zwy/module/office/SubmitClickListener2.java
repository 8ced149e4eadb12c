/*
 * Validates and submits WorkTransactionDetail's handling form.
 */
package com.torbelor.zwy.module.office;

import android.view.View;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.ToastUtils;

class SubmitClickListener2 implements android.view.View.OnClickListener {
    final WorkTransactionDetail detail;

    public void onClick(View v) {
        // statusText and docPosition are captured before validation, so they are updated even when
        // a toast stops the submit.
        detail.statusText = detail.textAreaEdit.getText().toString();
        detail.docPosition = detail.spinner.getSelectedItemPosition();

        // The checks run in order. A non-zero spinner position with a blank handle field is
        // rejected first, then a blank text area; e.g. position 2 with the handle field set to
        // spaces shows the audit-person toast. Only when both pass does a
        // WorkTransactionDetailSubmitTask start.
        if (detail.docPosition != 0 && "".equals(detail.handleEditText.getText().toString().trim())) {
            ToastUtils.showToast(detail,
                    detail.getString(R.string.oa_handle_auditperson_notnull), 250);
        } else if ("".equals(detail.textAreaEdit.getText().toString().trim())) {
            ToastUtils.showToast(detail,
                    detail.getString(R.string.content_cant_be_null), 250);
        } else {
            (new WorkTransactionDetailSubmitTask(detail)).execute(new String[0]);
        }
    }

    SubmitClickListener2(WorkTransactionDetail workreceivedetail) {
        detail = workreceivedetail;
    }
}
