/*
 * Dismisses a dialog when it is cancelled; the IndexActivity it holds is not used.
 */
package com.torbelor.zwy.module.login;

import android.content.DialogInterface;

class IndexCancelListener implements DialogInterface.OnCancelListener
{
	final IndexActivity activity;

	IndexCancelListener(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		dialog.dismiss();
	}
}
