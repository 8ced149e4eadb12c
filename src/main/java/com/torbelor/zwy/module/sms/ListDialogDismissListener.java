/*
 * When the option list dialog closes, copies the signature picked there into the send fragment's
 * signature field. A selectedIndex of -1 means nothing was picked, and the field is left as it
 * was.
 */
package com.torbelor.zwy.module.sms;

import android.content.DialogInterface;

import com.torbelor.zwy.view.OptionListDialog;

class ListDialogDismissListener implements android.content.DialogInterface.OnDismissListener {

	final SmsSendFragment owner;
	//签名选择对话框
	private final OptionListDialog listDialog;

	ListDialogDismissListener(SmsSendFragment owner,OptionListDialog listDialog){
		this.owner = owner;
		this.listDialog = listDialog;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		//在EditText中显示签名
		if (listDialog.selectedIndex != -1)
			owner.signatureView.setText((CharSequence) owner.signatureList.get(listDialog.selectedIndex));
	}
}
