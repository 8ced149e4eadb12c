/*
 * Click listener that starts the given activity class from the given activity each time it fires,
 * leaving the current activity open.
 */
package com.torbelor.zwy.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 启动Activity点击事件监听适配器
 *
 */
class OpenActivityClickListener implements View.OnClickListener {
    private final Activity activity;
    private final Class targetClass;

    OpenActivityClickListener(Activity activity, Class targetClass) {
        this.activity = activity;
        this.targetClass = targetClass;
    }

    @Override
    public void onClick(View v) {
        // An explicit intent, so the target class must be declared as an activity in the manifest.
        Intent openActivityIntent = new Intent(activity, targetClass);
        this.activity.startActivity(openActivityIntent);
    }
}
