/*
 * Routes taps on the schedule edit screen by view id. Category and repeat each open an option
 * dialog whose dismiss listener applies the pick. Date and time open pickers, the two
 * notify-others views open the SMS group screen, and the delete and confirm buttons call
 * deleteSchedule and submit. The dialog listeners receive this handler and reach the screen
 * through its activity field.
 */
package com.torbelor.zwy.module.schedule.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.module.schedule.datepicker.wheelview.WheelViewActivity;
import com.torbelor.zwy.view.OptionListDialog;

/**
 * 点击事件处理。
 * 
 */
class ScheduleEditClickHandler implements View.OnClickListener {
    /**
     * Read as outer.activity by CategoryDismissListener and RepeatDismissListener.
     */
    final ScheduleEditActivity activity;

    ScheduleEditClickHandler(ScheduleEditActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onClick(View v) {
        // 弹出框隐藏后的监听器
        DialogInterface.OnDismissListener onDismissListener;
        OptionListDialog optionListDialog;

        switch (v.getId()) {
            // 点击了分类
            case R.id.category_spin:
                optionListDialog = new OptionListDialog(activity, "分类", activity.categories);
                optionListDialog.show();
                // 分类选择框关闭时
                onDismissListener = new CategoryDismissListener(this, optionListDialog);
                optionListDialog.setOnDismissListener(onDismissListener);
                break;
            case R.id.repeat_spin: /* 点击了重复*/
                optionListDialog = new OptionListDialog(activity, "重复", activity.repeatOptions);
                optionListDialog.show();
                // 重复次数选择框关闭时
                onDismissListener = new RepeatDismissListener(this, optionListDialog);
                optionListDialog.setOnDismissListener(onDismissListener);
                break;
            case R.id.schedule_add_date_detail: /* 点击了日期 */
                // The cast requires the date view to be a TextView, otherwise it throws
                // ClassCastException.
                activity.showDatePicker((TextView)v);
                break;
            case R.id.schedule_add_time_img: // 点击了时间前的小图标
            // The icon and the text both open WheelViewActivity as picker type 2, seeded with the
            // static hour and minute. The result returns to the activity's onActivityResult with
            // request code 1.
            case R.id.schedule_add_time_detail: { // 点击了时间
                Intent intent = new Intent(activity, WheelViewActivity.class);
                intent.putExtra("DATEPICK_TYPE", 2);
                intent.putExtra("DP_DATA_0", ScheduleEditActivity.hour);
                intent.putExtra("DP_DATA_1", ScheduleEditActivity.minute);
                intent.putExtra("WHEEL_TITLE", "请选择时间");
                activity.startActivityForResult(intent, 1);
                break;
            }
            // The icon and the text both call openSmsGroupAdd with the activity.
            case R.id.schedule_add_to_someone_img: {// 点击了通知他人前的小图标
                activity.openSmsGroupAdd(activity);
                break;
            }
            case R.id.schedule_add_to_someone_detail: { // 点击了通知他人
                activity.openSmsGroupAdd(activity);
                break;
            }
            case R.id.schedule_del_btn: {// 点击了删除
                activity.deleteSchedule();
                break;
            }
            case R.id.title_add_image : {// 点击了确认保存按钮
                activity.submit();
                break;
            }
            // Ids not listed here are ignored.
            default:
                break;
        }
    }

}
