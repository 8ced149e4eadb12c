/*
 * Detail screen for work and life schedules, which ScheduleMain opens for types "0" and "1". It
 * reads the schedule from the "schedule" extra and titles the screen by type. It shows days left
 * or past, the festival name, the creator, the event, and the date with its remark. The edit
 * button gets ScheduleShowWorkEditListener. Like the birthday screen, it joins
 * ScheduleEditActivity.activityStack on create and clears the whole stack on destroy.
 */
package com.torbelor.zwy.module.schedule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.module.schedule.entity.Schedule;
import com.torbelor.zwy.module.schedule.util.ScheduleDateUtils;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.StringUtils;

public class ScheduleShowWorkActivity extends BaseActivity {
    
    Schedule schedule;
    TextView eventText;
    TextView titleText;
    TextView whoText;//谁事件
    TextView leftDaysText;
    TextView dateText;
    TextView leftRemainText;
    Button editButton;

    private void initViews() {
        editButton = (Button) findViewById(R.id.title_add_image);
        editButton.setText(getString(R.string.edit));
        eventText = (TextView) findViewById(R.id.schedule_show_work_event);
        leftDaysText = (TextView) findViewById(R.id.schedule_show_work_leftdays);
        dateText = (TextView) findViewById(R.id.schedule_show_work_date);
        leftRemainText = (TextView) findViewById(R.id.schedule_showwork_leftremain);
        titleText = (TextView) findViewById(R.id.schedule_showwork_title);
        whoText = (TextView) findViewById(R.id.schedule_show_who_ap);
    }
    
    private void initData() {
        Intent intent = getIntent();
        schedule = intent.getParcelableExtra("schedule");
        if (schedule != null) {
            // Type "0" gets the work-management title; any other type gets the life-management
            // title.
            if (schedule.getType().equals("0"))
                AppUtils.setTitleText(this, ("工作管理"));
            else
                AppUtils.setTitleText(this, ("生活管理"));
        }
        // Runs even when the extra is missing.
        showScheduleDetails();
    }

    private void initListeners() {
        AppUtils.bindBackButtons(this);
        editButton.setOnClickListener(new ScheduleShowWorkEditListener(this));
    }
    
    private void showScheduleDetails() {
        // A negative count shows as days past, zero as today and a positive count as days left.
        // Example: -3 shows "3" with the day unit after the past label, and 5 shows "5" after the
        // still-to-go label.
        int days = Integer.valueOf(ScheduleDateUtils.calculateDaysLeft(schedule.getTime().longValue(), schedule.getRepeatType()));
        if (days < 0) {
            leftRemainText.setText(("距目标日期已过"));
            // Negating turns the negative count into the positive number of days already past.
            leftDaysText.setText(-1 * days + ("天"));
        } else if(0 == days){
            leftRemainText.setText(("目标日期在"));
            leftDaysText.setText(("今天"));
        } else {
            leftRemainText.setText(("距目标日期还有"));
            leftDaysText.setText(days + ("天"));
        }
        titleText.setText(schedule.getFestivalName());
        // When StringUtils.isEmpty reports the creator empty, whoText keeps its layout text.
        if(!StringUtils.isEmpty(schedule.getCreater())){
           whoText.setText(schedule.getCreater());
        }
        eventText.setText(schedule.getEvent());
        // Date and remark are joined with one space; for the types ScheduleMain sends here, the
        // format flag is true.
        dateText.setText(ScheduleDateUtils.formatDate(schedule.getTime().longValue(), schedule.getRepeatType(), !schedule.getType().equals("2"))+ " "+schedule.getRemark());
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_show_work);
        ScheduleEditActivity.activityStack.add(this);
        initViews();
        initData();
        initListeners();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every entry in the shared stack, as the birthday screen does.
        ScheduleEditActivity.activityStack.clear();
    }
}
