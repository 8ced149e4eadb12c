package com.torbelor.zwy.module.sms;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torbelor.zwy.entity.MsgPublicDto;
import com.torbelor.zwy.utils.LogUtils;

/**
 * 测试库中数据列表点击事件
 *
 */
class PendingItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final PendingFragment fragment;

    PendingItemClickListener(PendingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {
        // The id is recorded only if it is in neither list. readIds holds every read id,
        // including those loaded from the database, while newReadIds holds only the ids read
        // since loading, which PendingSaveTask writes.
        if (position <= fragment.records.size()) {
            // 获取所点击的彩信
            MsgPublicDto message = (MsgPublicDto) parent.getItemAtPosition(position);
            LogUtils.logVerbose("YXD", "点击位置 = " + position + " / 内容 = "
                    + message.note);
            String id_ = message.id;
            if (!fragment.readIds.contains(id_) && !fragment.newReadIds.contains(id_)) {
                // 加入队列
                fragment.readIds.add(id_);
                fragment.newReadIds.add(id_);
                // 刷新通知已读未读
                fragment.adapter.notifyDataSetChanged();
            }
            // 跳转到短信详细信息页面

            Intent intent = new Intent(fragment.app,
                    AuditMsgDetailsActivity.class);
            // "type" is set only for flags "0" and "1". Any other flag starts the activity without
            // it.
            if ("0".equals(message.auditflagstr)) {
                intent.putExtra("type", 0);
            } else if ("1".equals(message.auditflagstr)) {
                intent.putExtra("type", 1);
            }
            // 传入展现到界面上的数据
            intent.putExtra("data", message);
            // The index passed is one less than the adapter position, e.g. position 3 sends 2.
            intent.putExtra("index", position - 1);
            fragment.startActivityForResult(intent, 21);
        }
    }
}
