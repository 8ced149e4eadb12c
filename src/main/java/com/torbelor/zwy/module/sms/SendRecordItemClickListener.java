/*
 * Handles a tap on a sent-record row in SendRecordFragment. The tapped MsgPublicDto's id is marked
 * read in memory and the adapter redraws the read marks. Then SendRecordDetailsActivity is started
 * for result with request code 21, carrying the record as "data" and the row's index as "index".
 */
package com.torbelor.zwy.module.sms;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torbelor.zwy.entity.MsgPublicDto;
import com.torbelor.zwy.utils.LogUtils;

/**
 * 已发送Item事件
 *
 */
class SendRecordItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SendRecordFragment fragment;

    SendRecordItemClickListener(SendRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {
        // The tapped record is read through the AdapterView, so its position counts the list's
        // rows as the AdapterView sees them.
        if (position <= fragment.records.size()) {
            // 获取所点击的彩信
            MsgPublicDto message = (MsgPublicDto) parent.getItemAtPosition(position);
            LogUtils.logDebug("wk", "点击位置 = " + position + " / 内容 = "
                    + message.note);
            String id_ = message.id;
            // The id is recorded only if it is in neither list. readIds holds all read ids,
            // newReadIds only those read since loading, which SendRecordSaveTask writes.
            if (!fragment.readIds.contains(id_) && !fragment.newReadIds.contains(id_)) {
                // 加入队列
                fragment.readIds.add(id_);
                fragment.newReadIds.add(id_);
                // 刷新通知已读未读
                fragment.adapter.notifyDataSetChanged();
            }
            // 跳转到已发明细
            Intent intent = new Intent(fragment.app,
                    SendRecordDetailsActivity.class);
            // 传入展现到界面上的数据
            intent.putExtra("data", message);
            // The index is the tapped position less one, e.g. tapping position 3 sends index 2.
            intent.putExtra("index", position - 1);
            // Because the fragment starts the activity, the result for request code 21 is
            // delivered to the fragment's onActivityResult.
            fragment.startActivityForResult(intent, 21);
        }
    }
}
