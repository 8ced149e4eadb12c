/*
 * Runs the screen for adding a new schedule entry. onCreate finds the views, sets default values,
 * the current date and time, and listeners; the separate listener and handler classes all receive
 * this activity. The chosen date lives in the static SelectedDate fields (solar and lunar
 * together) and the chosen time in the static hourOfDay/minuteOfHour. Recipients come from the
 * app's type "0" message list, which onResume turns into the displayed text and into
 * recipientNumbers. saveSchedule collects and validates the input, then hands the write to a
 * ScheduleAddSaveTask on the shared thread pool.
 */
package com.torbelor.zwy.module.schedule.activity;

import android.annotation.SuppressLint;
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
import com.torbelor.zwy.module.schedule.c.AlarmScheduler;
import com.torbelor.zwy.module.schedule.data.SelectedDate;
import com.torbelor.zwy.module.schedule.datepicker.calendar.LunarDate;
import com.torbelor.zwy.module.schedule.datepicker.wheelview.DatePickerDialogHelper;
import com.torbelor.zwy.module.schedule.datepicker.wheelview.LunarDatePickerDialog;
import com.torbelor.zwy.module.schedule.util.ScheduleDateUtils;
import com.torbelor.zwy.module.zwy_address_book.cusview.SwitchView;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.DateUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.utils.ToastUtils;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.util.Calendar;
import java.util.List;

/**
 * 日程添加界面
 */
@SuppressLint("HandlerLeak")
public class ScheduleAddActivity extends BaseActivity {

	/**
	 * State 0 opens the lunar date picker and state 1 opens the solar one; initViews starts it at
	 * 1.
	 */
	private SwitchView          dateSwitch;
	private AutoCompleteTextView eventAutoText;
	private SwitchView          topSwitch;
	TextView   timeText;
	TextView   dateText;
	/**
	 * Static, so the value is shared across instances; initTime sets it to the current hour and
	 * onActivityResult replaces it with the picked hour.
	 */
	static int hourOfDay;
	static int minuteOfHour;
	TextView            recipientText;
	/**
	 * Rebuilt on each onResume as the recipients' mobile numbers, comma-joined with no trailing
	 * comma; validateInput appends the user's own phone when the recipient field is empty.
	 */
	StringBuffer        recipientNumbers;
	AutoCompleteTextView titleInput;
	TextView             categoryText;
	TextView             repeatText;
	Button               addButton;
	SwitchView           repeatSwitch;
	String               recipientName;
	String               userPhone;
	String               repeatType;
	int                  repeatDays;
	/**
	 * Starts as the current time in initData; collectInput overwrites it with the midnight-based
	 * millis of the SelectedDate day.
	 */
	public static long selectedTimeMillis;
	/**
	 * Becomes true only when validateInput falls back to the user's own phone as the recipient.
	 */
	boolean             defaultRecipient = false;
	AlarmScheduler alarmScheduler;
	GlobalApp      app;
	AppDatabase    database;

	@SuppressLint("HandlerLeak")
	Handler mHandler = new ScheduleAddHandler(this);
	private String contactName;
	String category;
	String eventContent;
	boolean allDay;
	private View.OnClickListener clickListener = new ScheduleAddClickListener(
			this);
	private ImageView timeImage;
	private ImageView recipientImage;

	/**
	 * SelectedDate.month is 1-based while Calendar months are 0-based, so month 3 becomes index 2
	 * (March). A switch state other than 0 or 1 opens no picker.
	 */
	void showDatePicker(TextView dateText) {
		Calendar currentCalDate = Calendar.getInstance();
		currentCalDate.set(SelectedDate.year, SelectedDate.month - 1, SelectedDate.day);
		switch (dateSwitch.getState()) {
		case 0:
			LunarDatePickerDialog.show(this, dateText, currentCalDate).show();
			break;

		case 1:
			DatePickerDialogHelper.show(this, dateText, currentCalDate).show();
			break;
		}
	}

	/**
	 * 保存日期，存储在全局变量SelectedDate中
	 */
	private void storeDate(Calendar date) {

		// Calendar.MONTH is 0-based, so the +1 stores March as 3, matching the -1 done when
		// reading it back.
		SelectedDate.year = date.get(Calendar.YEAR);
		SelectedDate.month = date.get(Calendar.MONTH) + 1;
		SelectedDate.day = date.get(Calendar.DAY_OF_MONTH);

		// The lunar fields are derived from the same Calendar, so the solar and lunar dates always
		// describe one day.
		LunarDate lunarDate = new LunarDate(date);
		SelectedDate.lunarYear = lunarDate.getLunarYear();
		SelectedDate.lunarMonth = lunarDate.getLunarMonth();
		SelectedDate.lunarDay = lunarDate.getLunarDay();

		if (lunarDate.isLeap()) {

			SelectedDate.leap = 1;
		} else {

			SelectedDate.leap = 0;
		}
	}

	/**
	 * Replaces the repeat switch's click listener according to type; a type outside 0..3 leaves
	 * the current listener in place.
	 */
	void bindRepeatClick(int type) {
		switch (type) {
		case 0:
			repeatSwitch.setOnClickListener(new ScheduleAddNoopClickListener(
					this));
			break;
		case 1:
			repeatSwitch.setOnClickListener(new ScheduleAddIdleClickListener(
					this));
			break;
		case 2:
			repeatSwitch.setOnClickListener(new ScheduleAddBirthdayHintListener(
					this));
			break;
		case 3:
			repeatSwitch.setOnClickListener(new ScheduleAddYearRepeatTipListener(
					this));
			break;
		}
	}

	private void initViews() {
		AppUtils.setTitleText(this, "新增日程");
		AppUtils.bindBackButtons(this);
		categoryText = (TextView) findViewById(R.id.category_spin);
		repeatText = (TextView) findViewById(R.id.repeat_spin);
		addButton = (Button) findViewById(R.id.title_add_image);
		dateText = (TextView) findViewById(R.id.schedule_add_date_detail);
		timeText = (TextView) findViewById(R.id.schedule_add_time_detail);
		eventAutoText = (AutoCompleteTextView) findViewById(R.id.schedule_event_tv);
		titleInput = (AutoCompleteTextView) findViewById(R.id.schedule_event_title);
		dateSwitch = (SwitchView) findViewById(R.id.schedule_add_date_switch);
		// Defaults to the solar picker; showDatePicker reads this state.
		dateSwitch.setState(1);
		repeatSwitch = (SwitchView) findViewById(R.id.schedule_add_repeat_switch);
		topSwitch = (SwitchView) findViewById(R.id.schedule_add_top_switch);
		timeImage = (ImageView)findViewById(R.id.schedule_add_time_img);
		recipientImage = (ImageView)findViewById(R.id.schedule_add_to_someone_img);
		recipientText = (TextView)findViewById(R.id.schedule_add_to_someone_detail);
		
	}

	private void initData() {
		// Defaults are category "0", shown as 工作, and repeat type "0"; the repeat label is
		// disabled from the start.
		contactName = "";
		userPhone = "";
		category = "0";
		eventContent = "";
		repeatType = "0";
		categoryText.setText("工作");
		repeatText.setText("按周重复");
		repeatText.setEnabled(false);

		// app and database must be set here, because onResume, which runs after onCreate, reads
		// both.
		app = (GlobalApp) getApplication();
		alarmScheduler = new AlarmScheduler(this);
		database = app.databaseHelper;
		// Seeds SelectedDate with today, so the date picker and collectInput always have a date
		// even if the user never picks one.
		selectedTimeMillis = System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(selectedTimeMillis);
		dateText.setText(DateUtils.formatTime(selectedTimeMillis, "yyyy年MM月dd日"));
		storeDate(calendar);
	}

	private void bindListeners() {
		addButton.setOnClickListener(clickListener);
		dateText.setOnClickListener(clickListener);
		timeText.setOnClickListener(clickListener);
		timeImage.setOnClickListener(clickListener);
		recipientText.setOnClickListener(clickListener);
		recipientImage.setOnClickListener(clickListener);
		categoryText.setOnClickListener(clickListener);
		repeatText.setOnClickListener(clickListener);
		dateSwitch
				.setOnSwitchStateChangeListener(new ScheduleAddSlideListener(
						this));
		topSwitch.setOnSwitchStateChangeListener(new ScheduleAddPanelListener(
				this));
		repeatSwitch
				.setOnSwitchStateChangeListener(new ScheduleAddEnableListener(
						this));
	}

	/**
	 * 保存日程
	 */
	final void saveSchedule() {
		// Must run before validateInput, which trims eventContent and relies on collectInput
		// having set it.
		collectInput();
		// 把所有必须的信息按照规定的格式录入，然后进行插入操作
		if (validateInput()) {
			// Blocks a second submit while the background save runs; nothing in this class clicks
			// it back on.
			addButton.setClickable(false);
			ThreadPoolManager.getInstance().executor.execute(new ScheduleAddSaveTask(this));
		}
	}

	private boolean validateInput() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		// An empty title rejects the save, but empty content is replaced with placeholder text
		// instead.
		if (titleInput.getText().toString().equals("")) {
			ToastUtils.showToast(this, "标题不能为空");
			return false;
		} else {
			if (StringUtils.isBlank(eventContent.trim())) {
				eventContent = "事件内容为空";
			}
		}
		if (timeText.getText().toString().equals("")) {
			ToastUtils.showToast(this, "提醒时间不能为空");
			return false;
		}
		// With no chosen recipient, the schedule goes to the user's own phone.
		if (recipientText.getText().toString().equals("")) {
			recipientText.setText(app.userPhone);
			recipientNumbers.append(app.userPhone);
			defaultRecipient = true;
		}

		// The sender name is the user name, or the member id when the name is empty.
		if (!TextUtils.isEmpty(app.authInfo.getUserName())) {
			recipientName = app.authInfo.getUserName();
		} else {
			recipientName = app.authInfo.getMemberid();
		}
		return true;
	}

	/**
	 * 收集输入
	 */
	private void collectInput() {
		userPhone = app.userPhone;
		// The content is escaped with XmlWrapper.ESCStr before it is stored.
		eventContent = XmlWrapper.ESCStr(eventAutoText.getText().toString());
		selectedTimeMillis = ScheduleDateUtils
				.toMillis(SelectedDate.year, SelectedDate.month - 1, SelectedDate.day);
		// Only switch state 1 keeps the chosen repeat type; any other state forces "0" (no
		// repeat).
		if (repeatSwitch.getState() != 1) {
			repeatType = "0";
		}
		// Category "2" gets 99 repeat days; every other category gets -1.
		if (category.equals("2")) {
			repeatDays = 99;
		} else {
			repeatDays = -1;
		}
		
	}

	private void initTime() {
		Calendar currentTime = Calendar.getInstance();
		hourOfDay = currentTime.get(Calendar.HOUR_OF_DAY);
		minuteOfHour = currentTime.get(Calendar.MINUTE);
		// Only the minute is zero-padded, so 9:05 shows as "9:05".
		timeText.setText(hourOfDay + ":" + String.format("%02d", minuteOfHour));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only requestCode 1 with DATEPICK_TYPE 2 updates the time; if the extras are missing, the
		// defaults 1 and 59 apply.
		if (data != null) {
			switch (requestCode) {
			case 1: {
				int type = data.getIntExtra("DATEPICK_TYPE", -1);
				if (type == 2) {
					hourOfDay = data.getIntExtra("DP_DATA_0", 1);
					minuteOfHour = data.getIntExtra("DP_DATA_1", 59);
					timeText.setText(hourOfDay + ":"
							+ String.format("%02d", minuteOfHour));
				}
				break;
			}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_add);
		// initViews must come first, because initData and bindListeners use the views it finds.
		initViews();
		initData();
		initTime();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared recipient list so the next add screen starts with no recipients.
		app.getMessagesByType("0").clear();
		GlobalApp.finishingActivities.clear();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new buffer on each resume stops numbers from piling up after returning from a contact
		// picker.
		recipientNumbers = new StringBuffer();
		List list = AppUtils.contactsToList(app.getMessagesByType("0"));
		List contactStrings = AppUtils.buildContactStrings(list);

		if (contactStrings != null && !contactStrings.isEmpty()) {
			// Joins entries 3 and 1 of the built strings and drops the last character; the list
			// must hold at least four entries.
			String contactString = (String) contactStrings.get(3)
					+ (String) contactStrings.get(1);
			this.recipientText
					.setText(contactString.substring(0, contactString.length() - 1));
		} else {
			this.recipientText.setText("");
		}

		List tolist = AppUtils.mergeContactsAndGroups(
				app.getMessagesByType("0"), database, app);
		for (int i = 0; i < tolist.size(); i++) {
			recipientNumbers.append(((ZwyContact) tolist.get(i)).getMoblie() + ",");
		}
		// Each mobile was added with a trailing comma, e.g. "a,b,", so the last one is removed to
		// give "a,b".
		if (recipientNumbers.length() > 0)
			recipientNumbers.deleteCharAt(recipientNumbers.length() - 1);
	}

	@Override
	public String toString() {
		// Gives the solar and lunar year, month and day joined by "**".
		return SelectedDate.year + "**" + SelectedDate.month + "**" + SelectedDate.day
				+ "**" + SelectedDate.lunarYear + "**" + SelectedDate.lunarMonth + "**"
				+ SelectedDate.lunarDay;
	}
}
