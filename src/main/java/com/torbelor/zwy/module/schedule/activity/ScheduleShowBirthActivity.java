/*
 * Detail screen for birthday and greeting schedules opened from ScheduleMain. It reads the
 * schedule from the "schedule" extra and shows its name, date and countdown. It loads greeting
 * messages in the background and reloads them when the greeting-list update action arrives.
 * onCreate adds the screen to ScheduleEditActivity.activityStack and onDestroy clears that whole
 * stack. A calendar icon appears for some festival types while this year's date has not passed.
 */
package com.torbelor.zwy.module.schedule.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.module.schedule.adapter.GreetSmsAdapter;
import com.torbelor.zwy.module.schedule.entity.Schedule;
import com.torbelor.zwy.module.schedule.util.ScheduleDateUtils;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;

import java.util.Calendar;
import java.util.List;

@SuppressLint("HandlerLeak")
public class ScheduleShowBirthActivity extends BaseActivity {
    
    Schedule schedule;
    List smsList;
    Handler handler = new ScheduleShowBirthHandler(this);
    ScheduleShowBirthReceiver updateReceiver;
    TextView eventText;
    TextView dateText;
    TextView daysText;
    ListView greetingListView;
    TextView leftOrRemainText;
    TextView tianText;
    Button editButton;
    GreetSmsAdapter smsAdapter;
    Context context;
    
    /**
     * Holds the text "0".
     */
    String smsType = (0 + "");
    
    private void showSchedule(Schedule schedule) {
        // Unlike ScheduleMain's top area, this screen never shows the festival name; only contact
        // birthdays get the suffix.
        if(schedule.getType().equals("2")){
            if(schedule.isFromContact()){
                eventText.setText(schedule.getEvent()+"的生日");
            }else{
                eventText.setText(schedule.getEvent());
            }
        }else{
            eventText.setText(schedule.getEvent());
        }
        // The format flag is false only for type "2", matching ScheduleMain.
        dateText.setText(ScheduleDateUtils.formatDate(schedule.getTime().longValue(), schedule.getRepeatType(), !schedule.getType().equals("2")));
        ScheduleDateUtils.showCountdown(context, schedule, leftOrRemainText, daysText, tianText);
    }
    
    private void initViews() {
        editButton = (Button) findViewById(R.id.title_add_image);
        editButton.setText(getString(R.string.edit));
        eventText = (TextView) findViewById(R.id.schedule_top_event);
        dateText = (TextView) findViewById(R.id.schedule_top_date);
        daysText = (TextView) findViewById(R.id.schedule_days);
        greetingListView = (ListView) findViewById(R.id.schedule_birth_listview);
        leftOrRemainText = (TextView) findViewById(R.id.schedule_top_left_or_remain);
        tianText = (TextView) findViewById(R.id.schedule_tian);
    }

    private void initData() {
        context = this;
        Intent intent = getIntent();
        schedule = intent.getParcelableExtra("schedule");
        // Greetings are loaded and the receiver registered even when the extra is missing.
        if (schedule != null) {
            showSchedule(schedule);
        }
        loadGreetings();
        
        updateReceiver = new ScheduleShowBirthReceiver(this);
        // Matches only the greeting-list update action, and RECEIVER_NOT_EXPORTED keeps it closed
        // to other apps.
        IntentFilter filter = new IntentFilter("com.torbelor.android.module.schedule.updatebirthgreetsmslist");
        registerReceiver(updateReceiver, filter, RECEIVER_NOT_EXPORTED);
    }
    
    /**
     * Load the greetings.
     */
    final void loadGreetings() {
        // Each call queues a new GreetSmsLoadTask on the shared pool.
        ThreadPoolManager.getInstance().executor.execute(new GreetSmsLoadTask(this));
    }

    private void initListeners() {
        AppUtils.bindBackButtons(this);
        // Type "2" gets the birthday-wishes title; every other type gets the festival-wishes
        // title.
        if(schedule.getType().equals("2")){
            AppUtils.setTitleText(this, "生日祝福");
        } else {
            AppUtils.setTitleText(this, "节日祝福");
        }
        editButton.setOnClickListener(new ScheduleShowBirthEditListener(this));
        greetingListView.setOnItemClickListener(new GreetSmsItemClickListener(this));
    }
    
    /*
     * 监听节日图标
     */
    private void initCalendarIcon() {
    	  int festivalType = schedule.getFestivalType();
        ImageView calendarIcon = (ImageView) findViewById(R.id.schedule_calendar_icon);
        // Only festival types 0, 2, 7, 9, 10, 11 and 12 can show the icon; other types leave its
        // visibility untouched.
        switch (festivalType) {
        case 0:
        case 2:
        case 7:
        case 9:
        case 10:
        case 11:
        case 12:
            if (!isBirthdayPassed()) {
                calendarIcon.setVisibility(View.VISIBLE);
                // The listener receives the festival type that selected this case.
                calendarIcon.setOnClickListener(new ScheduleShowBirthCalendarListener(this, festivalType));
            }
            break;
        }
    }
    
    /**
     * Compares month and day only, ignoring year and time of day, so today itself counts as not
     * passed. Example: for March 10, today March 11 gives true, while today March 10 or February
     * 28 gives false.
     */
    private boolean isBirthdayPassed() {
    	Calendar c = Calendar.getInstance();
        int now_month = c.get(Calendar.MONTH);
        int now_data = c.get(Calendar.DAY_OF_MONTH);
        
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(schedule.getTime());
        int month = birth.get(Calendar.MONTH);
        int date = birth.get(Calendar.DAY_OF_MONTH);
        
        // Both sides use Calendar.MONTH, so its zero-based numbering does not affect the
        // comparison.
        if(now_month > month) {
        	return true;
        }

        if((now_month == month) && (now_data > date)) {
        	return true;
        }
        
        return false;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_show_birth);
        // Joins the shared stack before the views are built; ScheduleShowWorkActivity does the
        // same.
        ScheduleEditActivity.activityStack.add(this);
        initViews();
        initData();
        initListeners();
        // Runs last because it reads the schedule that initData set.
        initCalendarIcon();
    }

    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every entry in the shared stack, not only this screen.
        ScheduleEditActivity.activityStack.clear();
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
        }
    }
}
