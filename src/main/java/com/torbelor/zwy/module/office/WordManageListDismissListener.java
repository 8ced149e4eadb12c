/*
 * Dismiss listener for an AddWordDialog that edits one word of WordManageListAC; when the dialog
 * closes, it pushes any changed text back to the activity.
 */
package com.torbelor.zwy.module.office;

import android.content.DialogInterface;
import android.text.TextUtils;

class WordManageListDismissListener implements
		DialogInterface.OnDismissListener {
	final WordManageListAC activity;
	private final com.torbelor.zwy.view.AddWordDialog dialog;
	private final String originalValue;
	private final int position;

	WordManageListDismissListener(final WordManageListAC activity,
			final com.torbelor.zwy.view.AddWordDialog dialog,
			final String originalValue, final int position) {
		this.activity = activity;
		this.dialog = dialog;
		this.originalValue = originalValue;
		this.position = position;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Empty text, or text equal to originalValue, counts as no change and skips editWord.
		// Otherwise the word is also kept in lastWord before the item at position is edited.
		if (!TextUtils.isEmpty(this.dialog.word)
				&& !this.dialog.word.equals(originalValue)) {
			activity.lastWord = this.dialog.word;
			activity.editWord(position, activity.lastWord);
		}
	}
}
