/*
 * On a long click, shows a one-option dialog offering to save the image as a file. It hands the
 * dialog to SaveImageDismissListener, which reads the chosen index only once the dialog closes.
 */
package com.torbelor.zwy.information.joke;

import android.view.View;

import com.torbelor.zwy.view.OptionListDialog;

import java.util.ArrayList;
import java.util.List;

class ImageLongClickListener implements View.OnLongClickListener {

	final JokeDetailActivity activity;

	ImageLongClickListener(JokeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View arg0) {
		List<String> options = new ArrayList<String>();
		options.add("图片另存为");
		final OptionListDialog dialog = new OptionListDialog(activity,
				"请选择操作", options);
		dialog.show();
		dialog.setOnDismissListener(new SaveImageDismissListener(this, dialog));
		// Returning true reports the long click as consumed.
		return true;
	}
}
