/*
 * Runs when the save-image dialog closes. It checks whether the joke's picture file already exists
 * under a fixed cache directory and posts message 6 or 7 to the activity's handler. It stores
 * saveDir and saveFileName on the activity, and the toast for message 6 reads saveDir.
 */
package com.torbelor.zwy.information.joke;

import android.content.DialogInterface;

import com.torbelor.zwy.utils.FileUtils;
import com.torbelor.zwy.view.OptionListDialog;

import java.io.File;

class SaveImageDismissListener implements DialogInterface.OnDismissListener {

	final ImageLongClickListener listener;
	private final OptionListDialog dialog;

	SaveImageDismissListener(ImageLongClickListener listener,
			OptionListDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface arg0) {
		// Only index 0, the single option, is acted on; any other index does nothing.
		switch (dialog.selectedIndex) {
		case 0:
			try {
				listener.activity.saveDir = "/mnt/sdcard/zwy/cache/high";
				File downloadPath = new File(listener.activity.saveDir);
				if (!downloadPath.exists()) {
					downloadPath.mkdirs();
				}
				// The name comes from the picture URL via FileUtils.getFileName, so the checked
				// path is saveDir plus "/" plus that name.
				listener.activity.saveFileName = FileUtils
						.getFileName(listener.activity.joke.getPicUrl());
				File cachedImage = new File(listener.activity.saveDir + "/"
						+ listener.activity.saveFileName);
				// An existing file at saveDir/saveFileName posts message 6, which shows the
				// directory. A missing file or any exception posts message 7.
				if (cachedImage.exists()) {
					listener.activity.handler.sendEmptyMessage(6);
				} else {
					listener.activity.handler.sendEmptyMessage(7);
				}
			} catch (Exception e) {
				listener.activity.handler.sendEmptyMessage(7);
			}
			break;
		}
	}
}
