/*
 * A horizontal, centred row showing an indeterminate spinner followed by fixed loading text, all
 * built in code.
 */
package com.torbelor.zwy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中的提示布局: 一个进度圈和"正在加载..."文字, 数据到达后由页面隐藏
 */
public class LoadingLayout extends LinearLayout {

    /**
     * Only the (Context, AttributeSet) constructor exists, so the view is meant to be inflated
     * from layout XML. Creating it with just a Context does not compile.
     */
    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText("正在加载...");
        addView(textView);
    }
}
