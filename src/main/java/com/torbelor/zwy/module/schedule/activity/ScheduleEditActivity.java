/*
 * Edits an existing schedule. onCreate fills the form from the "schedule" Parcelable in the
 * Intent, binds listeners, parses the stored HH:mm reminder time into the static hour and minute,
 * and locks the form for festival types 0 to 12. The chosen date lives in static SelectedDate
 * fields that the date pickers also write. Submit and delete both run collectInput first, then
 * hand the work to thread-pool tasks built with this activity. onResume rebuilds the recipient
 * line and mobileBuffer from type "0" messages, and onDestroy saves the pinned-schedule
 * preference.
 */
package com.torbelor.zwy.module.schedule.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.ZwyContact;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.module.schedule.data.SelectedDate;
import com.torbelor.zwy.module.schedule.datepicker.calendar.LunarDate;
import com.torbelor.zwy.module.schedule.datepicker.wheelview.DatePickerDialogHelper;
import com.torbelor.zwy.module.schedule.datepicker.wheelview.LunarDatePickerDialog;
import com.torbelor.zwy.module.schedule.entity.Schedule;
import com.torbelor.zwy.module.schedule.c.AlarmScheduler;
import com.torbelor.zwy.module.schedule.util.ScheduleDateUtils;
import com.torbelor.zwy.module.zwy_address_book.cusview.SwitchView;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.DateUtils;
import com.torbelor.zwy.utils.PreferenceUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.utils.ToastUtils;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

@SuppressLint({ "HandlerLeak", "SimpleDateFormat" }) 
public class ScheduleEditActivity extends BaseActivity {
	AutoCompleteTextView titleInput;
	SwitchView repeatSwitch;
	TextView categoryText;
	Button submitButton;
	private AutoCompleteTextView eventInput;
	TextView dateText;
	private SwitchView dateSwitch;
	private SwitchView topSwitch;
	private ImageView timeImage;
	TextView timeDetailText;
	private TextView deleteText;
	private ImageView recipientImage;
	private TextView recipientText;
	// Server id of the edited schedule; initData sets it to 0 when the Intent carries no schedule.
	int scheduleId;
	String mobile;
	String ownerName;
	String userName;
	String title;
	String remark;
	// True when this schedule's server id equals the "topscheduleID" preference; updateTopSchedule
	// writes it back in onDestroy.
	boolean isTopSchedule;
	// Index into categories kept as a string: "0" work, "1" life, "2" birthday, "3" festival.
	String category;
	String eventContent;
	// "0" means no repeat; otherwise a 1-based index into repeatOptions, so "3" selects yearly.
	String repeatMode;
	String timeText;
	String participants;
	String eventTitle;
	// Festival type: -1 for a new schedule, and collectInput forces 99 for birthdays.
	int remindType;
	List categories;
	List repeatOptions;
	TextView repeatText;
	// Comma-separated recipient phone numbers; onResume rebuilds it each time the screen resumes.
	StringBuffer mobileBuffer;
	public static long selectedTimeMillis;
	// Static stack that onCreate adds to and onDestroy removes from; finishAll closes every
	// activity still in it.
	public static List activityStack = new LinkedList();
	GlobalApp globalApp;
	AlarmScheduler alarmScheduler;
	AppDatabase database;
	Schedule schedule;
	// Reminder time; parseTime sets it from timeText and onActivityResult sets it from the time
	// picker.
	static int hour;
	static int minute;

	@SuppressLint("HandlerLeak")
	Handler handler = new ScheduleEditHandler(this);

	private View.OnClickListener clickListener = new ScheduleEditClickHandler(this);
	
	
	// 选择日期
	void showDatePicker(final TextView textView) {
		Calendar date = Calendar.getInstance();
		// SelectedDate keeps the month 1-based while Calendar counts from 0, so SelectedDate.month 3
		// becomes Calendar month 2 (March).
		date.set(SelectedDate.year, SelectedDate.month - 1, SelectedDate.day);

		// Switch state 0 opens the lunar picker and 1 the Gregorian one; initViews starts it at 1,
		// and any other state opens nothing.
		switch (dateSwitch.getState()) {
		case 0:
			LunarDatePickerDialog.show(ScheduleEditActivity.this, textView, date).show();
			break;
		case 1:
			DatePickerDialogHelper.show(ScheduleEditActivity.this, textView, date).show();
			break;
			
		default:
			break;
		}
	}

	private void populateForm(String aTitle, String eventContent, String category, boolean isTopSchedule,
			long timeStamp, String repeatType, String festivalName, String remark,
			String numbers) {
		// A non-blank festival name wins over the event text, so a festivalName of " " trims to
		// empty and the event content is shown instead.
		if (festivalName != null && !TextUtils.isEmpty(festivalName.trim())) {
			titleInput.setText(festivalName);
		} else {
			titleInput.setText(eventContent);
		}
		// The title is never editable on this screen.
		titleInput.setEnabled(false);
		// The remark argument receives timeText, the schedule's HH:mm reminder text that parseTime
		// reads later.
		timeDetailText.setText(remark);
		eventInput.setText(eventContent);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timeStamp);
		dateText.setText(DateUtils.formatTime(timeStamp, "yyyy年MM月dd日"));
		storeDate(cal);
 
		// Parses category as an int index, so "2" shows categories.get(2); a non-numeric category
		// throws NumberFormatException.
		categoryText.setText((String) categories.get(Integer.valueOf(category)
				.intValue()));
		// Repeat types are 1-based against repeatOptions: "2" shows repeatOptions.get(1), monthly.
		if (repeatType.equals("0")) {
			repeatSwitch.setState(0);
			repeatText.setEnabled(false);
			repeatText.setText("按周重复");
		} else {
			repeatSwitch.setState(1);
			repeatText.setEnabled(true);
			repeatText.setText((String) repeatOptions.get(Integer.valueOf(
					repeatType).intValue() - 1));
			categoryText.setText((String) categories.get(Integer.valueOf(
					category).intValue()));
		}

		// Birthdays and festivals always repeat yearly, and their switch is locked on.
		if (category.equals("2") || category.equals("3")) {
			repeatSwitch.setState(1);
			repeatSwitch.setEnable(false);
			repeatText.setText((String) repeatOptions.get(2));
			repeatText.setEnabled(false);
		} else {
			repeatSwitch.setEnable(true);
		}

		// Attaches the click listener that matches the category.
		bindRepeatClick(Integer.valueOf(category).intValue());

		if (isTopSchedule) {
			topSwitch.setState(1);
		} else {
			topSwitch.setState(0);
		}
	}

	// Writes both the Gregorian date (month 1-based) and its lunar equivalent into static
	// SelectedDate fields, which the pickers and collectInput read later; leap is 1 for a leap
	// lunar month, else 0.
	private void storeDate(Calendar cal) {
		SelectedDate.year = cal.get(Calendar.YEAR);
		SelectedDate.month = 1 + cal.get(Calendar.MONTH);
		SelectedDate.day = cal.get(Calendar.DAY_OF_MONTH);
		LunarDate ld = new LunarDate(cal);
		SelectedDate.lunarYear = ld.getLunarYear();
		SelectedDate.lunarMonth = ld.getLunarMonth();
		SelectedDate.lunarDay = ld.getLunarDay();
		if (ld.isLeap()) {
			SelectedDate.leap = 1;
		}else{
			SelectedDate.leap = 0;
		}
		 
	}

	// Only categories 0 to 3 get a listener; any other value leaves the switch's current listener
	// in place.
	void bindRepeatClick(int category) {
		switch (category) {
		case 0:
			repeatSwitch.setOnClickListener(
					
					new ScheduleEditNoOpClickListener(this));
			break;
		case 1:
			repeatSwitch.setOnClickListener(new ScheduleEditNoOpClickListenerAlt(this));

			break;
		case 2:

			repeatSwitch.setOnClickListener(new ScheduleEditBirthdayHintListener(this));
			break;

		case 3:

			repeatSwitch.setOnClickListener(new ScheduleEditFestivalHintListener(this));
		}
	}

	private void initViews() {
		AppUtils.setTitleText(this, "编辑日程");
		AppUtils.bindBackButtons(this);
		eventInput = (AutoCompleteTextView) findViewById(R.id.schedule_event_tv);
		titleInput = (AutoCompleteTextView) findViewById(R.id.schedule_event_title);
		categoryText = (TextView) findViewById(R.id.category_spin);
		submitButton = (Button) findViewById(R.id.title_add_image);
		dateText = (TextView) findViewById(R.id.schedule_add_date_detail);
		dateSwitch = (SwitchView) findViewById(R.id.schedule_add_date_switch);
		// State 1 makes the Gregorian picker the default in showDatePicker.
		dateSwitch.setState(1);
		repeatSwitch = (SwitchView) findViewById(R.id.schedule_add_repeat_switch);
		topSwitch = (SwitchView) findViewById(R.id.schedule_add_top_switch);
		repeatText = (TextView) findViewById(R.id.repeat_spin);
		deleteText = (TextView) findViewById(R.id.schedule_del_btn);
		// 0 is View.VISIBLE; the delete action is shown on this edit screen.
		deleteText.setVisibility(0);
		timeDetailText = (TextView) findViewById(R.id.schedule_add_time_detail);
		timeImage = (ImageView) findViewById(R.id.schedule_add_time_img);
		recipientImage = (ImageView) findViewById(R.id.schedule_add_to_someone_img);
		recipientText = (TextView) findViewById(R.id.schedule_add_to_someone_detail);
	}

	// List order matters: populateForm indexes categories by the category string and repeatOptions
	// by the repeat type minus one.
	private void initData() {
		categories = new ArrayList();
		categories.add("工作");
		categories.add("生活");
		categories.add("生日");
		categories.add("节日");
		repeatOptions = new ArrayList();
		repeatOptions.add("按周重复");
		repeatOptions.add("按月重复");
		repeatOptions.add("按年重复");
		globalApp = (GlobalApp) getApplication();
		alarmScheduler = new AlarmScheduler(this);

		database = app.databaseHelper;
		schedule = getIntent().getParcelableExtra("schedule");
		// Without a schedule, defaults describe a blank work entry at the current time with no
		// repeat.
		if (schedule == null) {
			scheduleId = 0;
			selectedTimeMillis = System.currentTimeMillis();
			title = "";
			mobile = "";
			isTopSchedule = false;
			category = "0";
			eventContent = "";
			repeatMode = "0";
			remindType = -1;
		} else {
			scheduleId = schedule.getServerId();
			selectedTimeMillis = schedule.getTime();
			title = schedule.getName();
			mobile = schedule.getPhone();
			ownerName = schedule.getCreater();
			remark = schedule.getAssigned();
			// A schedule counts as pinned only if its server id matches the stored id, which
			// defaults to -1.
			int topScheduleId = PreferenceUtils.getInt2(this,
					"shchedule_share", "topscheduleID", -1);
			isTopSchedule = schedule.getServerId() == topScheduleId;
			category = schedule.getType();
			eventContent = schedule.getEvent();
			repeatMode = schedule.getRepeatType();
			remindType = schedule.getFestivalType();
			eventTitle = schedule.getFestivalName();
			timeText = schedule.getRemark();
			participants = schedule.getAssigned();
			// Seeds the buffer with the stored phone; onResume replaces it with a new buffer.
			mobileBuffer = new StringBuffer();
			mobileBuffer.append(mobile);
		}

		// timeText goes into the remark slot and participants into numbers.
		populateForm(title, eventContent, category, isTopSchedule,
				selectedTimeMillis, repeatMode, eventTitle, timeText,
				participants);
	}

	// One shared click listener serves every clickable view; the switches get their own state
	// listeners.
	private void bindListeners() {
		submitButton.setOnClickListener(clickListener);
		dateText.setOnClickListener(clickListener);
		timeDetailText.setOnClickListener(clickListener);
		timeImage.setOnClickListener(clickListener);
		recipientText.setOnClickListener(clickListener);
		recipientImage.setOnClickListener(clickListener);
		categoryText.setOnClickListener(clickListener);
		repeatText.setOnClickListener(clickListener);
		repeatSwitch.setOnSwitchStateChangeListener(new ScheduleEditSomeoneVisibilityListener(this));

		
		
		dateSwitch.setOnSwitchStateChangeListener(new ScheduleEditDateAnimationListener(this));

		
		
		topSwitch.setOnSwitchStateChangeListener(new ScheduleEditPublicFlagListener(this));


		
		deleteText.setOnClickListener(clickListener);
	}

	

	// Collects before validating so validation sees the current fields. The button is disabled
	// before the save task starts, so repeated taps cannot queue a second save.
	final void submit() {
		collectInput();
		if (validateInput()) {
			submitButton.setClickable(false);
			ThreadPoolManager.getInstance().executor.execute(new ScheduleEditSaveTask(this)); // 任务编辑日程信息
		}
	}

	// Returns true only when both the title and the reminder time are non-empty. On that path a
	// blank event becomes a placeholder text, and a blank recipient falls back to the user's own
	// phone.
	private boolean validateInput() {
		boolean flag = false;
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		if (titleInput.getText().toString().equals("")) {
			ToastUtils.showToast(this, "标题不能为空");
		} else {
			if (com.torbelor.zwy.utils.StringUtils.isEmpty(eventContent
					.trim())) {
				eventContent = "事件内容为空";
			}
			if (timeDetailText.getText().toString().equals("")) {
				ToastUtils.showToast(this, "提醒时间不能为空");
			} else {
				if (recipientText.getText().toString().equals("")) {
					recipientText.setText(globalApp.userPhone);
					mobileBuffer.append(globalApp.userPhone);
				}

				flag = true;
				// The username is used as the author name when present, else the member id.
				if (!TextUtils.isEmpty(app.authInfo
						.getUserName())) {
					userName = app.authInfo.getUserName();
				} else {
					userName = app.authInfo.getMemberid();
				}
			}
		}
		return flag;
	}

	// Reads the server id from schedule. Converts the 1-based SelectedDate month back to
	// Calendar's 0-based form, so March (month 3) becomes 2.
	private void collectInput() {
		scheduleId = schedule.getServerId();
		mobile = globalApp.userPhone;
		// Escapes the event text with XmlWrapper.ESCStr before it is stored.
		eventContent = XmlWrapper.ESCStr(eventInput.getText().toString());
		selectedTimeMillis = ScheduleDateUtils.toMillis(
				SelectedDate.year, SelectedDate.month - 1,
				SelectedDate.day);
		// When the repeat switch is off, the repeat mode is reset to "0"; when it is on, the
		// loaded value is kept.
		if (repeatSwitch.getState() != 1) {
			repeatMode = "0";
		}
		if (category.equals("2")) {
			remindType = 99;
		}
	} 

	// Festival types 0 to 12 make the screen view-only; 4 is View.INVISIBLE.
	private void applyReadOnlyState() {
		int remindType = schedule.getFestivalType();
		if (remindType >= 0 && remindType <= 12) {
			submitButton.setVisibility(4);
			deleteText.setVisibility(4);
			categoryText.setEnabled(false);
			eventInput.setEnabled(false);
			dateText.setEnabled(false);
		}
	}

	// Runs only for festival types 0 to 12. Pinning stores this id. Unpinning clears the
	// preference to -1 only if the stored id is this schedule's, so a pin held by another schedule
	// stays.
	private void updateTopSchedule() {
		int remindType = this.schedule.getFestivalType();
		if (remindType >= 0 && remindType <= 12) {
			if (isTopSchedule) {
				PreferenceUtils.putInt2(this, "shchedule_share", "topscheduleID",
						scheduleId);
			} else {
				int topScheduleId = PreferenceUtils.getInt2(this,
						"shchedule_share", "topscheduleID", -1);
				if (topScheduleId == this.schedule.getServerId()) {
					PreferenceUtils.putInt2(this, "shchedule_share",
							"topscheduleID", -1);
				}
			}
			// Broadcasts the schedule update action after the preference is handled.
			sendBroadcast(new Intent("com.torbelor.android.module.schedule.update"));
		}
	}

	// If timeText is null or not in HH:mm form, the exception is caught and the static hour and
	// minute keep their earlier values.
	private void parseTime() {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		Date date = null;
		try {
			date = format.parse(timeText);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		hour = date.getHours();
		minute = date.getMinutes();
	}

	// Collects input first so the delete task sees the current schedule id and fields.
	protected void deleteSchedule() {
		collectInput();
		ThreadPoolManager.getInstance().executor.execute(new ScheduleDeleteTask(this));
	}

	// Walks the stack from the newest entry down, and passing 0, 0 to overridePendingTransition
	// turns off the closing animation.
	public void finishAll() {
		for (int i = -1 + activityStack.size(); i >= 0; i--) {
			Activity localActivity = (Activity) activityStack.get(i);
			localActivity.finish();
			localActivity.overridePendingTransition(0, 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (requestCode) {
			case 1:

				// Type 2 marks a time-picker result; the extras default to 1 and 59 when missing.
				int i = data.getIntExtra("DATEPICK_TYPE", -1);
				if (i == 2) {
					hour=data.getIntExtra("DP_DATA_0",1);
					minute=data.getIntExtra("DP_DATA_1",59);
					// Pads only the minute, so hour 9 and minute 5 show as "9:05".
					timeDetailText.setText(hour+":"+String.format("%02d", minute));
				}

			default:
				break;
			}
		}
	}

	// The order matters: initData needs the views, parseTime needs the timeText loaded by
	// initData, and applyReadOnlyState reads the schedule.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_add);
		activityStack.add(this);
		// 初始化控件
		initViews();
		// 初始化数据
		initData();
		bindListeners();
		parseTime();
		applyReadOnlyState();

	}

	@Override
	protected void onDestroy() {
		updateTopSchedule();
		// Clears the type "0" messages, the contacts picked for this screen, so they don't carry
		// over to the next schedule screen.
		app.getMessagesByType("0").clear();
		GlobalApp.finishingActivities.clear();
		activityStack.remove(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		mobileBuffer = new StringBuffer();
		// Builds the recipient display from the selected contacts of message type "0".
		List lst = AppUtils.contactsToList(app.getMessagesByType("0"));
		List list = AppUtils.buildContactStrings(lst);
		if (list != null && list.isEmpty() == false) {
			// Joins entries 3 and 1 of the built strings and drops the final character. The list
			// therefore needs at least four entries.
			String txt = (String) list.get(3) + (String) list.get(1);
			recipientText.setText(txt.substring(0, txt.length() - 1));
		} else {
			recipientText.setText("");
		}

		List groupList = AppUtils.mergeContactsAndGroups(
				app.getMessagesByType("0"), database, globalApp);
		for (int j = 0; j < groupList.size(); j++) {
			// Appends each phone followed by a comma, giving "a,b,"; the trailing comma is removed
			// below.
			mobileBuffer.append(((ZwyContact) groupList.get(j)).getMoblie()
					+ ",");
		}
		if (mobileBuffer.length() > 0) {
			mobileBuffer.deleteCharAt(mobileBuffer.length() - 1);
		} else if (schedule.getAssigned() != null
				&& !schedule.getAssigned().equals("")) {
			recipientText.setText(schedule.getAssigned());
			mobileBuffer.append(schedule.getAssigned());
		}
		super.onResume();
	}

	@Override
	public String toString() {
		// Joins the Gregorian and lunar SelectedDate fields with "**"; the month is 1-based.
		return SelectedDate.year + "**" + SelectedDate.month + "**"
				+ SelectedDate.day + "**" + SelectedDate.lunarYear + "**"
				+ SelectedDate.lunarMonth + "**" + SelectedDate.lunarDay;
	}
}
