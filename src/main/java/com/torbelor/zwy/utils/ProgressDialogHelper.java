/*
 * Keeps at most one ProgressDialog open across the app through a lazily created singleton. Each
 * show method first dismisses and forgets the current dialog, then builds a new one on the given
 * Context.
 */
package com.torbelor.zwy.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

/**
 * 全局唯一的进度对话框
 */
public class ProgressDialogHelper {

	private static ProgressDialogHelper instance;

	/**
	 * The dialog shown last; it becomes null after dismissDialog.
	 */
	private ProgressDialog dialog;

	/**
	 * synchronized, so concurrent first calls create only one instance.
	 */
	public static synchronized ProgressDialogHelper getInstance() {
		if (instance == null) {
			instance = new ProgressDialogHelper();
		}
		return instance;
	}

	/**
	 * 显示进度对话框，已有的先关闭
	 *
	 * @param cancelable 是否可按返回键取消
	 */
	public void showProgressDialog(Context context, String message, boolean cancelable) {
		dismissDialog();
		dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(cancelable);
		// Touching outside never closes the dialog, even when cancelable; in that case only the
		// back key cancels it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public void show(Context context, String message, boolean cancelable) {
		showProgressDialog(context, message, cancelable);
	}

	/**
	 * 显示带一个按钮的进度对话框，按钮点击交给listener
	 */
	public void showButtonDialog(Context context, String message, String buttonText,
			boolean cancelable, View.OnClickListener listener) {
		dismissDialog();
		dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(false);
		// A null listener still creates the button. The real listener is attached after show()
		// because the button view exists only once the dialog is shown. A listener set directly on
		// the view replaces the default dismiss-on-click, so the dialog stays open unless listener
		// closes it.
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, buttonText,
				(DialogInterface.OnClickListener) null);
		dialog.show();
		Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		if (button != null) {
			button.setOnClickListener(listener);
		}
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	public void dismissDialog() {
		if (dialog != null) {
			try {
				// dismiss can throw once the owning window is gone. The field is cleared either
				// way, so the next show starts fresh.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Exception e) {
				// 所属窗口已关闭
			}
			dialog = null;
		}
	}

	public void dismiss() {
		dismissDialog();
	}
}
