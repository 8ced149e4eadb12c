/*
 * Shows the schedule list with one pinned top schedule above it. onCreate binds views, then
 * initData starts a background load and registers a non-exported receiver for the schedule update
 * action, and initListeners wires the tabs, the title add button, the top area and the list items.
 * Its ScheduleMainHandler puts loaded lists into the adapter and calls
 * showTopSchedule(getTopSchedule()). The pin is stored as a server id under key topscheduleID in
 * the shchedule_share preferences, with -1 meaning none. cachedSchedules is saved as database
 * history when the screen is destroyed.
 */
package com.torbelor.zwy.module.schedule.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.RespInfo;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.module.schedule.adapter.ScheduleAdapter;
import com.torbelor.zwy.module.schedule.c.AlarmScheduler;
import com.torbelor.zwy.module.schedule.entity.Schedule;
import com.torbelor.zwy.module.schedule.util.ScheduleDateUtils;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.PreferenceUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.view.LoadingLayout;
import com.torbelor.zwy.view.OptionListDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

@SuppressLint("HandlerLeak")
@TargetApi(14)
public class ScheduleMain extends BaseActivity {
    
    /**
     * Text colors for the checked tab (white) and the other tabs, read in initData and applied by
     * highlightTab.
     */
    int selectedColor;
    int unselectedColor;
    GlobalApp globalApp;
	Context context;
    AppDatabase database;
	/**
	 * Latest loaded list; getTopSchedule searches it first and falls back to cachedSchedules only
	 * when this is null or empty.
	 */
	List schedules;
	/**
	 * Copy of the last loaded list; handler case 1 refills it and onDestroy saves it as history.
	 */
	List cachedSchedules;
	Schedule topSchedule;
	/**
	 * Fallback that getTopSchedule picks when no valid pinned id is found; it keeps its old value
	 * across calls.
	 */
	Schedule currentTopSchedule;
	ListView scheduleListView;
	RadioGroup tabGroup;
	/**
	 * The five tab buttons in layout order, filled by initViews.
	 */
	List radioButtons;
	ScheduleAdapter adapter;
    Handler handler = new ScheduleMainHandler(this);
	AlarmScheduler alarmScheduler;
	RelativeLayout topLayout;
    LoadingLayout loadingLayout;
	TextView topEventText; 
	TextView daysText;
	TextView topDateText;
    TextView leftOrRemainText;
    TextView tianText;
    /**
     * Rebuilt on every pickUpcomingSchedule call with the filtered candidates in sorted order.
     */
    List sortedSchedules;
	private View.OnClickListener clickListener = new ScheduleMainClickListener(this);

	RespInfo respInfo;
    ScheduleUpdateReceiver updateReceiver;
    AlertDialog alertDialog = null;

	/**
	 * Sorts the own schedules that have a festival type and returns the first one after now,
	 * or null if none lies in the future.
	 */
	private Schedule pickUpcomingSchedule(List schedules) {
        // Reset before the second loop, so the method returns null when no sorted entry lies
        // after now.
        Schedule schedule = null; 
        // A fresh list each call, so candidates from an earlier call never carry over.
        sortedSchedules = new ArrayList();
		long currentTime = System.currentTimeMillis();
		for (int i = 0; i < schedules.size(); i++) {
			schedule = (Schedule) schedules.get(i);
			// Only schedules with no creator (null or the text "null") and a festival type other
			// than -1 qualify; isExpired applies the same test.
			if ((schedule.getCreater() == null || "null".equals(schedule.getCreater()))
                     && -1 != schedule.getFestivalType()) {
                sortedSchedules.add(schedule);
            }
		}
		// The comparator receives the same currentTime that the search loop below uses.
		if (!sortedSchedules.isEmpty())
			Collections.sort(sortedSchedules, new ScheduleDateComparator(this, currentTime));

		LogUtils.logDebug("wk", "排序集合为 = " + sortedSchedules.toString());
		schedule = null;
		
		// Returns the first entry, in sorted order, whose time is strictly after now. For example,
		// with sorted times 10, 20, 30 and now = 20 it returns the one at 30; if now = 30 it
		// returns null.
		for (int i = 0; i < sortedSchedules.size(); i++) {
			if (((Schedule) sortedSchedules.get(i)).getTime() > currentTime) {
			    schedule = (Schedule) sortedSchedules.get(i);
				break;
			}
		}
		return schedule;
	}
	
	/**
	 * Filter schedules by event type.
	 */
	void filterAdapter(String type) {
		// The adapter keeps the filter; notifyDataSetChanged makes the list redraw with it.
		adapter.setFilter(type);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Highlight current checked radio button.
	 */
	void highlightTab(int selectedButtonId) {
		Iterator iterator = radioButtons.iterator();
		while (iterator.hasNext()) {
			RadioButton button = (RadioButton) iterator.next();
			// Matching is by view id. Every button that does not match gets the unselected color,
			// so an id matching no button leaves all tabs in that color.
			if (selectedButtonId == button.getId())
				button.setTextColor(selectedColor);
			else
				button.setTextColor(unselectedColor);
		}
	}
	
	/**
	 * Display the top schedule.
	 */
	void showTopSchedule(Schedule schedule) {
		// A null schedule leaves topSchedule and all top texts unchanged.
		if (schedule != null) {
			topSchedule = schedule;
			
			//1. 设置事件名称
			if(schedule.getType().equals("2")){
			    if(schedule.isFromContact()){
			        topEventText.setText(schedule.getEvent()+"的生日");
			    }else if(TextUtils.isEmpty(schedule.getFestivalName().trim())||schedule.getFestivalName().equals("null")){
			        topEventText.setText(schedule.getEvent());
			    }else{
			        topEventText.setText(schedule.getFestivalName());
			    }
			}else{
			    if(TextUtils.isEmpty(schedule.getFestivalName().trim())||schedule.getFestivalName().equals("null")){
			        topEventText.setText(schedule.getEvent());
			    }else{
			        topEventText.setText(schedule.getFestivalName());
			    }
			}
			
			//2. 设置事件日期
			topDateText.setText(ScheduleDateUtils.formatDate(schedule.getTime().longValue(), schedule.getRepeatType(), !schedule.getType().equals("2")));
			
			//3. 显示倒计日或顺数日
			ScheduleDateUtils.showCountdown(context, schedule, leftOrRemainText, daysText, tianText);
		}
	}
	
	/**
	 * Open the detail screen of the selected schedule.
	 */
	final void openSchedule(Schedule schedule) {
		if (schedule != null) {
			// Both detail screens read the schedule back from the "schedule" extra with
			// getParcelableExtra.
			Intent intent = new Intent();
			intent.putExtra("schedule", schedule);
			// Any type other than "0" or "1", including unexpected values, opens the birthday
			// screen.
			if (!schedule.getType().equals("0") && !schedule.getType().equals("1")) { //schedule is birthday or greeting
			  intent.setClass(this, ScheduleShowBirthActivity.class);
			} else { //schedule is working or waiting
			    intent.setClass(this, ScheduleShowWorkActivity.class);
			}
			startActivity(intent);
		}
	}

	/**
	 * Show pop dialog when long-click on item.
	 */
	final void showItemMenu(Schedule schedule) {
	  // There are four menus. The pinned schedule gets an unpin entry and any other schedule gets
	  // a pin entry. Festival types 0 to 12 get only that one entry; other types get a delete
	  // entry ahead of it, so index 0 is delete and index 1 is the pin action. getTopSchedule may
	  // also rewrite the stored pin during this comparison.
	  if(getTopSchedule().getServerId()==(schedule.getServerId())){
	      if(schedule.getFestivalType()>=0&&schedule.getFestivalType()<=12){
	          List items = new ArrayList();
	          items.add("取消置顶");
	          OptionListDialog dialog = new OptionListDialog(context, "请选择操作", items);
	          dialog.show();
	          // The listener runs when the dialog closes, when selectedIndex holds the user's
	          // choice.
	          dialog.setOnDismissListener(new ScheduleMainDialogDismissListener(this, dialog));
	      }else{
	          List items = new ArrayList();
	          items.add("删除提醒");
	          items.add("取消置顶");
	          OptionListDialog dialog = new OptionListDialog(context, "请选择操作", items);
	          dialog.show();
	          dialog.setOnDismissListener(new ScheduleMainEditDismissListener(this, dialog,schedule)); 
	      }
	  }else{
		  if(schedule.getFestivalType()>=0&&schedule.getFestivalType()<=12){
	          List items = new ArrayList();
	          items.add("置顶");
	          OptionListDialog dialog = new OptionListDialog(context, "请选择操作", items);
	          dialog.show();
	          dialog.setOnDismissListener(new ScheduleMainPinDismissListener(this, dialog,schedule));
	       }else{
	          List items = new ArrayList();
	          items.add("删除提醒");
	          items.add("置顶");
	          OptionListDialog dialog = new OptionListDialog(context, "请选择操作", items);
	          dialog.show();
	          dialog.setOnDismissListener(new ScheduleMainPinOrDeleteDismissListener(this, dialog,schedule)); 
	       }
	  }
	}

	private void initViews() {
	  
		topLayout = (RelativeLayout) findViewById(R.id.schedule_main_top);
		tabGroup = (RadioGroup) findViewById(R.id.schedule_main_radiogroup);
        topEventText = (TextView) findViewById(R.id.schedule_top_event);
        topDateText = (TextView) findViewById(R.id.schedule_top_date);
        daysText = (TextView) findViewById(R.id.schedule_days);
        scheduleListView = (ListView) findViewById(R.id.schedule_main_listview);
        leftOrRemainText = (TextView) findViewById(R.id.schedule_top_left_or_remain);
        tianText = (TextView) findViewById(R.id.schedule_tian);
		
		radioButtons = new ArrayList();
		radioButtons.add((RadioButton) findViewById(R.id.button0));
		radioButtons.add((RadioButton) findViewById(R.id.button1));
		radioButtons.add((RadioButton) findViewById(R.id.button2));
	      radioButtons.add((RadioButton) findViewById(R.id.button3));
	      radioButtons.add((RadioButton) findViewById(R.id.button4));
         loadingLayout = (LoadingLayout) findViewById(R.id.mailbox_progressbar);
	}

	/**
	 * Check if a schedule is expired.
	 */
	private boolean isExpired(Schedule schedule) {
		// Only own festival schedules, filtered as in pickUpcomingSchedule, whose time is before
		// now count as expired; a schedule with a creator never counts as expired here.
		return (schedule.getCreater() == null || "null".equals(schedule.getCreater()))
				&& -1 != schedule.getFestivalType()
				&& schedule.getTime() < System.currentTimeMillis();
	}
	
	/**
     * Delete a schedule in the background.
     */
    protected void deleteSchedule(Schedule schedule) {
        // Runs ScheduleDeleteTask2 on the shared pool; the handler's cases 4 and 5 show the delete
        // progress and the success toast.
        ThreadPoolManager.getInstance().executor.execute(new ScheduleDeleteTask2(this, schedule));
    }
    
	private void initData() {
		context = this;
		Resources res = getResources();
		unselectedColor = res.getColor(R.color.text_blue);
		selectedColor = res.getColor(android.R.color.white);
		globalApp = (GlobalApp) getApplication();
        database = app.databaseHelper;
		alarmScheduler = new AlarmScheduler(getApplicationContext());
		// The adapter is attached before loadSchedules starts the background load, so the
		// handler's results have a list to fill.
		adapter = new ScheduleAdapter(this);
		scheduleListView.setAdapter(adapter);
		loadSchedules();
	
		updateReceiver = new ScheduleUpdateReceiver(this);
	   IntentFilter intentFilter = new IntentFilter();
	   intentFilter.addAction("com.torbelor.android.module.schedule.update");
	   // RECEIVER_NOT_EXPORTED keeps the receiver closed to other apps; ScheduleAddHandler and
	   // this screen's handler send this action after an add or a delete.
	   registerReceiver(updateReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
	}
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // Unregisters only if initData created the receiver.
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
        }
        
        // Replaces the stored history with the last loaded list; a null or empty cache leaves the
        // stored history untouched.
        if (cachedSchedules != null && !cachedSchedules.isEmpty()) {
        	database.clearScheduleHistory();
        	database.saveScheduleHistory(cachedSchedules);
        }
    }
	
	/**
	 * Load the items.
	 */
	final void reloadSchedules() {
	   // Used by handler case 3 after cached data is shown; the first load at start goes through
	   // loadSchedules instead.
	   ThreadPoolManager.getInstance().executor.execute(new ScheduleLoadTask(this));
	}
	
    private void loadSchedules() {
        ThreadPoolManager.getInstance().executor.execute(new ScheduleMainRefreshTask(this));
    }

	 final Schedule getTopSchedule() {
		    // Reads the pinned server id; the default of -1 is also what clearTopSchedule writes.
		    int topscheduleID= PreferenceUtils.getInt2(this, ("shchedule_share"),       "topscheduleID",-1);
	         // The loaded list wins; the cache is searched only when schedules is null or empty.
	         if (schedules != null && !schedules.isEmpty()) {
	             Iterator iterator = schedules.iterator();
	             while (iterator.hasNext()) {
	                 Schedule schedule = (Schedule) iterator.next();
	                 if (schedule.getServerId() == topscheduleID) {
	                     // An expired pin calls clearTopSchedule, which stores -1 and calls this
	                     // method again to pick and store a fallback. The outer loop then
	                     // continues and picks the same fallback again. Example: pin 7 whose time
	                     // has passed leads to -1, then the next upcoming schedule's id is stored.
	                     if (isExpired(schedule)) {
	                         clearTopSchedule();
	                     } else {
	                         topSchedule = schedule;
	                         return topSchedule;
	                     }
	                 }
	             }
	             // With no valid pin, the next upcoming own festival schedule is chosen, or else
	             // the first item. Its id becomes the new pin, so later calls return it directly.
	             currentTopSchedule = pickUpcomingSchedule(schedules);
	             if (currentTopSchedule == null) {
	                 currentTopSchedule = (Schedule) schedules.get(0);
	             }
	
	             PreferenceUtils.putInt2(this, ("shchedule_share"), "topscheduleID", currentTopSchedule.getServerId());            
	         } else {
	             Iterator iterator = cachedSchedules.iterator();
	             while (iterator.hasNext()) {
	                 Schedule schedule = (Schedule) iterator.next();
	                 if (schedule.getServerId() == topscheduleID) {
	                     if (isExpired(schedule)) {
	                         clearTopSchedule();
	                     } else {
	                         topSchedule = schedule;
	                         return topSchedule;
	                     }
	
	                 }
	             }
	
	             // With an empty cache nothing is stored, and currentTopSchedule keeps its
	             // previous value, which may be null.
	             if (!cachedSchedules.isEmpty()) {
	                 currentTopSchedule = pickUpcomingSchedule(cachedSchedules);
	                 if (currentTopSchedule == null) {
	                     currentTopSchedule = (Schedule) cachedSchedules.get(0);
	                 }

	                 PreferenceUtils.putInt2(this, ("shchedule_share"), "topscheduleID", currentTopSchedule.getServerId());
	             }
	         }
		    topSchedule = currentTopSchedule;
    	
            return currentTopSchedule;
	    }

	
	private void initListeners() {
		AppUtils.setTitleText(this, getString(R.string.schedule_name));
		AppUtils.bindBackButtons(this);
		
		// Tab changes go to ScheduleMainRadioListener.
		tabGroup.setOnCheckedChangeListener(new ScheduleMainRadioListener(this));
		// The title add button and the top area share one listener instance.
		findViewById(R.id.title_add_image).setOnClickListener(this.clickListener);
		topLayout.setOnClickListener(this.clickListener);
		
		scheduleListView.setOnItemClickListener(new ScheduleMainItemClickListener(this));
		scheduleListView.setOnItemLongClickListener(new ScheduleMainItemLongClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_main);
		// initData needs the list view bound in initViews, and initListeners needs tabGroup and
		// topLayout, so this order is required.
		initViews();
		initData();
		initListeners();
	}
	
    final void clearTopSchedule() {
	  // Writing -1 drops the pin, so getTopSchedule chooses, stores and returns a fallback, which
	  // is then shown.
	  PreferenceUtils.putInt2(context, ("shchedule_share"),"topscheduleID", -1);
      showTopSchedule(this.getTopSchedule());
	}

    final void resetScroll() {
        // A zero-distance smooth scroll replaces any scroll in progress, which stops the list
        // where it is.
        scheduleListView.smoothScrollBy(0, 0);
    }
}
