/*
 * Click listener that opens the given activity class from the given activity on every click,
 * leaving the current activity in place, just as OpenActivityClickListener does.
 */
package com.torbelor.zwy.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 启动Activity点击事件监听适配器
 */
class StartActivityClickListener implements View.OnClickListener {
    private final Activity activity;
    private final Class targetClass;

    StartActivityClickListener(Activity activity, Class targetClass) {
        this.activity = activity;
        this.targetClass = targetClass;
    }

    @Override
    public void onClick(View view) {
        // A new intent is built on each click, so each tap starts a new instance unless the
        // target's launch mode says otherwise.
        Intent intent = new Intent(activity, targetClass);
        activity.startActivity(intent);
    }
}
