package com.torbelor.zwy.dialogue.exutils_chat;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyEditTextEx extends EditText {

  public MyEditTextEx(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Paste puts the clipboard's text, with its emoji, in place of the selection; the other menu
   * items are the text field's own.
   */
  @Override
  public boolean onTextContextMenuItem(int id) {
    if (id == android.R.id.paste) {
      ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
      int start = getSelectionStart(), end = getSelectionEnd();
      if (!TextUtils.isEmpty(clipboard.getText()))
        getText().replace(Math.min(start, end), Math.max(start, end), EmojiSpans.buildStaticEmojiSpannable(getContext(), clipboard.getText().toString().replace("_e_za", "za"), 2));
      return true;
    }
    return super.onTextContextMenuItem(id);
  }
}
