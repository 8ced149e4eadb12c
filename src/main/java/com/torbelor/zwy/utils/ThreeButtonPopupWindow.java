/*
 * Popup with two caller-labelled function buttons and a cancel button, built from the
 * common_pop_window layout. The constructor inflates the layout, looks up the buttons, applies the
 * texts and window settings, then attaches listeners. That order is needed because each step uses
 * what the one before it set. ButtonClickListener and OutsideTouchListener reach back into the
 * package-private clickListener and contentView fields to forward clicks and to dismiss.
 */
package com.torbelor.zwy.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.torbelor.android.R;

/**
 * 带两按钮功能和取消的弹出框(带动画)
 *
 */
@SuppressLint("ViewConstructor")
public class ThreeButtonPopupWindow extends PopupWindow {
    /**
     * 第一个按钮
     */
    private Button funcOneButton;
    /**
     * 第二个按钮
     */
    private Button funcTwoButton;
    /**
     * 取消按钮
     */
    private Button cancelButton;
    /**
     * 存放两个功能按钮的文字
     */
    private String[] buttonTexts;
    /**
     * 点击界面元素时的动作监听器客户端对象
     */
    View.OnClickListener clickListener;
    View contentView;

    /**
     * 构造器
     *
     * @param context      Activity对象
     * @param buttonTexts  第一个按钮和第二个按钮的文字
     * @param clickListener 动作监听器客户端对象
     */
    public ThreeButtonPopupWindow(Activity context, String[] buttonTexts, View.OnClickListener clickListener) {
        // buttonTexts must hold at least two strings, or setupWindow throws
        // ArrayIndexOutOfBoundsException. clickListener receives clicks only from the two function
        // buttons.
        super(context);

        this.buttonTexts = buttonTexts;
        this.clickListener = clickListener;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.common_pop_window, null);

        // 绑定界面元素至局部变量
        bindViews();

        // 设置弹出框
        setupWindow();

        // 设置监听器
        bindListeners();
    }

    /**
     * These three steps are overridable and run from the constructor, so a subclass override
     * executes before the subclass's own fields are initialised.
     */
    protected void bindViews() {
        funcOneButton = (Button) contentView.findViewById(R.id.btn_func_one);
        funcTwoButton = (Button) contentView.findViewById(R.id.btn_func_two);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
    }

    protected void setupWindow() {
        // Index 0 labels btn_func_one and index 1 labels btn_func_two; any further entries are
        // ignored.
        funcOneButton.setText(this.buttonTexts[0]);
        funcTwoButton.setText(this.buttonTexts[1]);
        // 设置内容视图
        this.setContentView(contentView);
        // 设置弹窗的宽度
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹窗的高度
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹窗可获得焦点
        this.setFocusable(true);
        // 设置弹窗的样式
        this.setAnimationStyle(R.style.AnimBottom);
        // 半透明背景
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    protected void bindListeners() {
        // 部分点击取消
        contentView.setOnTouchListener(new OutsideTouchListener(this));

        // 弹出按钮监听
        ButtonClickListener btnClickListener = new ButtonClickListener(this);
        // One listener instance serves all three buttons and tells them apart by view id.
        funcOneButton.setOnClickListener(btnClickListener);
        funcTwoButton.setOnClickListener(btnClickListener);
        cancelButton.setOnClickListener(btnClickListener);
    }
}
