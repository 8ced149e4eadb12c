/*
 * Opens the address book picker to choose the next handler, with 2 as the default user type.
 * auditType is read at click time, so the spinner choice made before the click decides the type.
 */
package com.torbelor.zwy.module.mailbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torbelor.zwy.module.addressbook.AddressBookMailActivity;

class InterrogateRecipientClickListener implements View.OnClickListener {
	final MailboxInterrogateDetail detail;

	InterrogateRecipientClickListener(MailboxInterrogateDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(detail, AddressBookMailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_USER_TYPE", 2);
		// User type 1 applies only when auditType is 6. The result returns under request code 101.
		if (detail.auditType == 6) {
			// putInt on the same key overwrites the default 2.
			bundle.putInt("KEY_USER_TYPE", 1);
		}
		intent.putExtras(bundle);
		detail.startActivityForResult(intent, 101);
	}
}
