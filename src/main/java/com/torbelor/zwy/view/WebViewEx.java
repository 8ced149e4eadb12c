/*
 * A WebView subclass that adds nothing but the constructor used when inflating from a layout.
 */
package com.torbelor.zwy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 帮助页面使用的WebView
 */
public class WebViewEx extends WebView {

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
