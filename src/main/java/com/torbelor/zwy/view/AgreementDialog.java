/*
 * Builds a user-agreement dialog in code instead of from a layout. onCreate stacks a title, a
 * scrollable body text and a confirm button vertically. The button's onClick only dismisses the
 * dialog. The FullHeightDialog style comes from app resources.
 */
package com.torbelor.zwy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torbelor.android.R;

/**
 * 注册时查看的用户协议对话框
 * 
 */
public class AgreementDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept because every view built in onCreate needs the Context given to the constructor.
     */
    private Context context;

    public AgreementDialog(Context context) {
        super(context, R.style.FullHeightDialog);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleText = new TextView(context);
        titleText.setText("用户协议");
        layout.addView(titleText);
        ScrollView scrollView = new ScrollView(context);
        TextView contentText = new TextView(context);
        contentText.setText("注册即表示您同意遵守本软件的使用规定，"
            + "保证所填写的单位名称和手机号码真实有效，并对使用本账号进行的操作负责。");
        // The ScrollView lets the body scroll when it is taller than the space available.
        scrollView.addView(contentText);
        layout.addView(scrollView);
        Button sureButton = new Button(context);
        sureButton.setText("确定");
        // The dialog itself is the click listener, so pressing the button closes it.
        sureButton.setOnClickListener(this);
        layout.addView(sureButton);
        setContentView(layout);
    }
}
