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
   * Only paste is acted on, and true is returned for every menu id.
   */
  @Override
  public boolean onTextContextMenuItem(int id) {
    if (id == android.R.id.paste) {
      ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
      if (!TextUtils.isEmpty(clipboard.getText()))
        this.append(EmojiSpans.buildStaticEmojiSpannable(getContext(), clipboard.getText().toString().replace("_e_za", "za"), 2));
    }
    return true;
  }
}
