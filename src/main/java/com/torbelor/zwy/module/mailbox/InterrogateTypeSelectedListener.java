package com.torbelor.zwy.module.mailbox;

import android.view.View;
import android.widget.AdapterView;

/**
 * 处理类型的spinner监听
 */
class InterrogateTypeSelectedListener implements AdapterView.OnItemSelectedListener {
	final MailboxInterrogateDetail detail;

	InterrogateTypeSelectedListener(MailboxInterrogateDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 sets auditType to 6, which the recipient picker reads as user type 1.
		// Position 1 sets 5.
		switch (position) {
		case 0:
			detail.auditType = 6;
			break;
		case 1:
			detail.auditType = 5;
			break;
		default:
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
