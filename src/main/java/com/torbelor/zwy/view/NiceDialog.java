/*
 * Dialog with confirm and cancel buttons that records which one closed it. The constructor stores
 * the message and mode. onCreate then inflates the layout, binds the views, attaches this class as
 * the click listener for both buttons, and applies the mode. Confirm sets result to 1 and
 * dismisses; cancel only dismisses, so result stays 0. mode 0 shows a single confirm button; 1
 * shows an update-version prompt with the first line of the message in bold; 2 shows both buttons
 * around a centered message.
 */
package com.torbelor.zwy.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torbelor.android.R;

/**
 * 自定义两个按钮的Dialog
 * 
 * 
 */
public class NiceDialog extends Dialog implements View.OnClickListener {

    private Button confirmButton;
    private Button cancelButton;

    /**
     * Starts at 0 and is only ever set to 1, by confirm. It is never reset, so an instance that
     * was confirmed once keeps 1.
     */
    public int result = 0;
    private TextView contentText;
    private TextView titleText;
    private View divider;

    private String message;
    private Context context;
    /**
     * Only 0, 1 and 2 change the layout; other values leave the layout's defaults, with both
     * buttons still wired.
     */
    private int mode;

    /**
     * 构造方法
     * 
     * 
     * @param context
     */
    public NiceDialog(Context context, String message, int mode) {
        super(context, R.style.FullHeightDialog);
        this.context = context;
        this.message = message;
        this.mode = mode;
    }

    /**
     * 绑定View
     */
    private void bindViews() {
        confirmButton = (Button) findViewById(R.id.dialog_confirm);
        cancelButton = (Button) findViewById(R.id.dialog_cancel);
        contentText = (TextView) findViewById(R.id.dialog_content);
        titleText = (TextView) findViewById(R.id.dialog_title);
        divider = findViewById(R.id.view);
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * 设置对话框的显示样式
     */
    private void applyMode() {
        switch (mode) {
            case 0:
                contentText.setText(message);
                titleText.setGravity(Gravity.CENTER_HORIZONTAL);
                contentText.setGravity(Gravity.CENTER);
                Resources resource = context.getResources();
                Drawable btn = resource.getDrawable(R.drawable.dialog_bg_btn_select);
                // With cancel hidden, the lone confirm button gets the dialog_bg_btn_select
                // drawable as its background.
                confirmButton.setBackgroundDrawable(btn);
                cancelButton.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                break;
            case 1:
                titleText.setText(context.getString(R.string.update_version));
                SpannableString ssb = new SpannableString(message);
                // StyleSpan(1) is Typeface.BOLD. For "v2.0\nFixes", the span covers characters 0
                // to 4, so "v2.0" is bold. A message without a newline is bolded in full, because
                // split returns the whole string.
                ssb.setSpan(new StyleSpan(1), 0, message.split("\n")[0].length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentText.setText(ssb);
                contentText.setGravity(Gravity.LEFT);
                titleText.setGravity(Gravity.LEFT);
                confirmButton.setText(context.getString(R.string.check_update_yes));
                cancelButton.setText(context.getString(R.string.check_update_no));
                break;
            case 2:
                contentText.setText(message);
                titleText.setGravity(Gravity.CENTER_HORIZONTAL);
                contentText.setGravity(Gravity.CENTER);
                // Mode 2 does not set a title, so the layout's title text remains.
                cancelButton.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_confirm:
                result = 1;
                dismiss();
                break;
            case R.id.dialog_cancel:
                // Cancel leaves result untouched, so the result shows 0 only if confirm was never
                // pressed on this instance.
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nicedialog_view);
        bindViews();
        bindListeners();
        // applyMode runs last because it uses the views found by bindViews, which only exist after
        // setContentView.
        applyMode();
    }
}
