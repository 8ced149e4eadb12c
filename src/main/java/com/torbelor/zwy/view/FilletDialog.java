/*
 * Rounded-corner dialog with a title, a content text and up to two buttons. The layout is inflated
 * and configured inside the constructor, so the setters can be called right after construction,
 * before the dialog is shown. mode selects the layout: 0 shows a single centered confirm button; 1
 * shows two buttons, with cancel dismissing; 2 shows a left-aligned update prompt, with cancel
 * dismissing; 3 shows a single button labelled with the sure string. The confirm button gets no
 * listener from this class, so callers must supply one through setConfirmListener.
 */
package com.torbelor.zwy.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torbelor.android.R;

/**
 * 带圆角的Dialog
 * 
 */
public class FilletDialog extends Dialog {

    private Button confirmButton;
    private Button cancelButton;

    public int result = 0;
    private TextView contentText;
    private TextView titleText;
    private View divider;

    private String content;
    private String title;
    private Context context;
    /**
     * Only 0 to 3 change the layout; any other value leaves the title, content and buttons as the
     * layout defines them.
     */
    private int mode;

    /**
     * 构造函数
     * 
     * @param context
     * @param title
     * @param content
     * @param mode
     */
    public FilletDialog(Context context, String title, String content, int mode) {
        super(context, R.style.FilletDialog);
        this.context = context;
        this.content = content;
        this.title = title;
        this.mode = mode;
        // Unlike the other dialogs here, the content is set in the constructor rather than in
        // onCreate, which is why findViewById already works in bindViews and applyMode.
        setContentView(R.layout.dialog_fillet_two_btns);
        bindViews();
        applyMode();
    }

    /**
     * VIEW事件绑定
     */
    private void bindViews() {
        confirmButton = (Button) findViewById(R.id.dialog_confirm);
        cancelButton = (Button) findViewById(R.id.dialog_cancel);
        contentText = (TextView) findViewById(R.id.dialog_content);
        titleText = (TextView) findViewById(R.id.dialog_title);
        divider = findViewById(R.id.view);

    }

    /**
     * 设置模式
     */
    private void applyMode() {
        switch (mode) {
            case 0:
                contentText.setText(content);
                titleText.setText(title);
                titleText.setGravity(Gravity.CENTER_HORIZONTAL);
                contentText.setGravity(Gravity.CENTER);
                // In mode 0, hiding both the cancel button and the divider leaves confirm as the
                // only button.
                cancelButton.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                break;
            case 1:
                contentText.setText(content);
                titleText.setText(title);
                titleText.setGravity(Gravity.CENTER_HORIZONTAL);
                contentText.setGravity(Gravity.CENTER);
                cancelButton.setVisibility(View.VISIBLE);
                // Mode 1 keeps the divider from the layout and makes cancel close the dialog.
                cancelButton.setOnClickListener(new FilletDismissListener(this));
                break;
            case 2:
            // Modes 2 and 3 share the title assignment, then branch on mode.
            case 3:
                titleText.setText(title);
                if (mode == 2) {
                    showUpdateLayout();
                } else if (mode == 3) {
                    showSingleButton();
                }
                break;

            // For an unknown mode, neither the title nor the content is set.
            default:
                break;
        }
    }

    /**
     * 显示单个按钮
     */
    private void showSingleButton() {
        contentText.setText(content);
        titleText.setGravity(Gravity.CENTER_HORIZONTAL);
        contentText.setGravity(Gravity.CENTER);
        // Mode 3 looks like mode 0 except that the confirm label is set explicitly to the sure
        // string.
        confirmButton.setText(R.string.sure);
        cancelButton.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
    }

    /**
     * 显示更新布局
     */
    private void showUpdateLayout() {
        contentText.setText(content);
        // Left alignment here differs from the centered text of the other modes.
        contentText.setGravity(Gravity.LEFT);
        titleText.setGravity(Gravity.LEFT);
        confirmButton.setText(context.getString(R.string.check_update_yes));
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(context.getString(R.string.cancel));
        // A later call to setCancelListener replaces this dismiss listener, so that caller becomes
        // responsible for closing the dialog.
        cancelButton.setOnClickListener(new FilletCancelListener(this));
    }

    /**
     * 设置确定按钮的监听器
     * 
     * @param listener
     */
    public void setConfirmListener(View.OnClickListener listener) {
        // Until this is called, clicking confirm does nothing.
        confirmButton.setOnClickListener(listener);
    }

    /**
     * 设置确定按钮的文字
     * 
     * @param text
     */
    public void setConfirmText(String text) {
        // Calling this after construction overrides the label that mode 2 or 3 set.
        confirmButton.setText(text);
    }

    /**
     * 设置取消按钮的监听器
     * 
     * @param listener
     */
    public void setCancelListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    /**
     * 设置取消按钮的文字
     * 
     * @param text
     */
    public void setCancelText(String text) {
        // Calling this after construction overrides the cancel label from mode 2 or from the
        // layout.
        cancelButton.setText(text);
    }
}
