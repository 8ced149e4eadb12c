/*
 * Opens UpdateMoldboardDetailActivity when a second-level template entry is tapped in
 * UpdateMoldboardActivity's expandable list. It passes the group's template id, the child's
 * template id and the child's name under the Bundle keys defined on UpdateMoldboardActivity. It
 * also stores the launching activity in UpdateMoldboardDetailActivity's static instance, so the
 * detail screen can finish it later.
 */
package com.torbelor.zwy.module.sms;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.torbelor.zwy.entity.TemplateTypeInfo;

import java.util.ArrayList;

/**
 * 二级目录项方法监听
 *
 */
class MoldboardChildClickListener implements ExpandableListView.OnChildClickListener {
    final UpdateMoldboardActivity activity;

    MoldboardChildClickListener(UpdateMoldboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        Intent i = new Intent(activity, UpdateMoldboardDetailActivity.class);
        Bundle b = new Bundle();
        /**
         * 为了和二级列表的第三级区分 我们传入的参数是一级列表的id 和点击二级列表的id 还有二级列表点击项的名字
         */
        b.putString(UpdateMoldboardActivity.groupPositionKey,
                activity.groups.get(groupPosition).getTemplateid());
        // groups and children must be index-aligned: children.get(groupPosition) holds the
        // children of groups.get(groupPosition).
        b.putString(UpdateMoldboardActivity.childPositionKey,
                activity.children.get(groupPosition).get(childPosition).getTemplateid());
        b.putString(UpdateMoldboardActivity.groupNameKey,
                activity.children.get(groupPosition).get(childPosition).getTemplatename());
        i.putExtras(b);
        UpdateMoldboardDetailActivity.instance = activity;
        activity.startActivity(i);
        // Returning false reports the click as not consumed.
        return false;
    }
}
