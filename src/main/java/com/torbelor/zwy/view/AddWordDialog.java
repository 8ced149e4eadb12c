/*
 * Dialog for entering or editing one short phrase. The constructor stores the context, the
 * starting text and the title. onCreate inflates the layout, fetches the input method manager, and
 * then binds the views and listeners. The close icon clears the text and dismisses the dialog. The
 * confirm button checks the typed text: if it is blank or contains <, > or &, a toast is shown and
 * the dialog stays open; otherwise the dialog is dismissed. The public word field carries the
 * starting text in and the outcome out.
 */
package com.torbelor.zwy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.ToastUtils;

/**
 * 编辑常用语对话框
 * 
 */
public class AddWordDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private Button confirmButton;
    private EditText inputEdit;
    private ImageView closeIcon;
    private TextView titleView;
    private InputMethodManager inputMethodManager;

    /**
     * After the close icon this holds "". After a confirm click it holds whatever was typed, even
     * when that text was rejected and the dialog stayed open.
     */
    public String word = "";
    public String title = "";

    /**
     * Must run after setContentView, because findViewById only searches the inflated layout. title
     * and word are copied into the views only here, so changing those public fields after onCreate
     * does not update the views.
     */
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.dialog_add_word_tv);
        titleView.setText(title);
        closeIcon = (ImageView) findViewById(R.id.dialog_dismiss_iv);
        confirmButton = (Button) findViewById(R.id.dialog_add_word_sure);
        inputEdit = (EditText) findViewById(R.id.dialog_add_word_edit);
        inputEdit.setText(word);
    }

    private void bindListeners() {
        closeIcon.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_dismiss_iv:
                // Clearing both the box and the field means that closing always yields an empty
                // word, whatever was typed.
                inputEdit.setText("");
                word = "";
                dismiss();
                break;
            case R.id.dialog_add_word_sure:
                word = inputEdit.getText().toString();
                boolean isTrue = TextUtils.isEmpty(word);
                // Rejects empty and whitespace-only text, for example "   ". The break leaves the
                // dialog open and skips hiding the keyboard.
                if (word.trim().length() == 0 | isTrue) {
                    ToastUtils.showToast(context, "\u5e38\u7528\u8bcd\u4e0d\u80fd\u4e3a\u7a7a");
                    break;
                }
                // The keyboard is hidden before the character check, so it also goes away when
                // text such as "a&b" is rejected and the dialog stays open.
                inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                // For example, "a&b" or "<x>" shows a toast and keeps the dialog open, while
                // "hello" dismisses it.
                if (word.contains("<") | word.contains(">") | word.contains("&")) {
                    ToastUtils.showToast(context,
                        "\u5e38\u7528\u8bcd\u8bf7\u4e0d\u8981\u5305\u542b\u5b57\u7b26 <\u3001>\u3001&");
                } else {
                    dismiss();
                }
                break;
        }
    }

    /**
     * 常用语的对话框的构造方法
     * 
     * @param context
     */
    public AddWordDialog(Context context, String word, String title) {
        // Views do not exist yet at this point; they are created and filled in onCreate.
        super(context, R.style.FullHeightDialog);
        this.context = context;
        this.word = word;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_word);
        // Fetched here so that onClick can use it; clicks can only arrive after onCreate has run.
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        bindViews();
        bindListeners();
    }

}
