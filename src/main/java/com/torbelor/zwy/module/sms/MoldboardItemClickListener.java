/*
 * Handles a tap on a template line in UpdateMoldboardDetailActivity. The tapped string is handed
 * to the static sharedTemplate through onPath, and then the stored list screen and this detail
 * screen are both finished.
 */
package com.torbelor.zwy.module.sms;

import android.view.View;
import android.widget.AdapterView;

/**
 * 模板内容ListView点击事件
 *
 */
class MoldboardItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final UpdateMoldboardDetailActivity activity;

    MoldboardItemClickListener(UpdateMoldboardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (position <= activity.items.size()) {
            // 获取所点击的模板内容
            String msg = (String) parent.getItemAtPosition(position);
            // 设置模板内容
            UpdateMoldboardDetailActivity.sharedTemplate.onPath(msg);
            // 给原来的Activity发送关闭指令 只保留发送短信的Activity
            UpdateMoldboardDetailActivity.instance.finish();
            // instance was set by MoldboardChildClickListener before this screen started, so it
            // refers to the list screen that opened it.
            activity.finish();
        }
    }
}
