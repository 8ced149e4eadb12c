package com.torbelor.zwy.module.mailbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torbelor.zwy.module.addressbook.AddressBookMailActivity;

class TransactionRecipientClickListener implements View.OnClickListener {
	final MaiboxTransactionDetail detail;

	TransactionRecipientClickListener(MaiboxTransactionDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(detail, AddressBookMailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_USER_TYPE", 1);
		// User type 2 is requested only for dealType 5. Every other value uses type 1. The result
		// returns under request code 101.
		if (detail.dealType == 5) {
			bundle.putInt("KEY_USER_TYPE", 2);
		}
		intent.putExtras(bundle);
		detail.startActivityForResult(intent, 101);
	}
}
