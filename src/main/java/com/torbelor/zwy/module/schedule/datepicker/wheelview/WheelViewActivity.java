/*
 * Shows a full-screen wheel picker whose mode comes from the DATEPICK_TYPE intent extra, reusing
 * the same three wheels for each mode. In date mode the wheels hold year, month and day read from
 * the DP_DATA extras, and a year listener and a month listener keep the day count right; in time
 * mode the first two wheels hold hours and minutes and the third is hidden. The views are
 * package-private fields so listener classes given this activity can read the wheels.
 */
package com.torbelor.zwy.module.schedule.datepicker.wheelview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;

import java.util.Arrays;
import java.util.List;

public class WheelViewActivity extends BaseActivity {
	
	TextView titleView;
	Button sureButton;
	Button cancelButton;
	StrArrayWheelView yearWheel;
	StrArrayWheelView monthWheel;
	StrArrayWheelView dayWheel;
	
	int datePickType;
	
	/**
	 * Set to this in initViews.
	 */
	Activity activity;

    private void setupDatePicker(Intent intent) {
        // Extras carry year, month 1 to 12 and day of month; a missing one comes back as -1.
        int year = intent.getIntExtra("DP_DATA_0", -1);
        int month = intent.getIntExtra("DP_DATA_1", -1);
        int day = intent.getIntExtra("DP_DATA_2", -1);
        
        String months_big[] = new String[]{"1", "3", "5", "7", "8", "10", "12" };
        String months_little[] = new String[]{"4","6","9","11"};
        
        final List<String> list_big = Arrays.asList(months_big);
        final List<String> list_little = Arrays.asList(months_little);
        
        yearWheel.setAdapter(new NumericWheelAdapter(1901, 2049));
        yearWheel.setCyclic(true);
        // The wheel starts at 1901, so year 2024 goes to index 123.
        yearWheel.setCurrentItem(year - 1901);
        
        monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
        monthWheel.setCyclic(true);
        monthWheel.setCurrentItem(month - 1);
        
		dayWheel.setCyclic(true);
		if (list_big.contains(String.valueOf(month))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list_little.contains(String.valueOf(month))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// 闰年
			if ((year % 4 == 0 && year % 100 != 0) || (year % 400) == 0)
				dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
			else
				dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
		}
		dayWheel.setCurrentItem(day - 1);
		
		OnWheelChangedListener wheelListener_year = new ActivityYearChangeListener(this, list_big, list_little);

		OnWheelChangedListener wheelListener_month = new DayCountUpdater(this, list_big, list_little);
		
		/* 添加change事件 */
		yearWheel.addChangingListener(wheelListener_year);
		/* 添加change事件 */
		monthWheel.addChangingListener(wheelListener_month);
		
		sureButton.setOnClickListener(new ConfirmFullDateListener(this));
		
		cancelButton.setOnClickListener(new CancelDateListener(this));

	}

	private void setupYearMonthPicker(Intent intent) {
		
	}

	private void setupTimePicker(Intent intent) {
        int hour = intent.getIntExtra("DP_DATA_0", -1);
        int minute = intent.getIntExtra("DP_DATA_1", -1);
        
        // In time mode the year wheel holds hours 0 to 23, so the hour is its own index.
        yearWheel.setAdapter(new NumericWheelAdapter(0, 23));
        yearWheel.setCurrentItem(hour);
        yearWheel.setCyclic(true);
        
        // The %02d format pads single digits, so minute 5 shows as 05.
        monthWheel.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        monthWheel.setCurrentItem(minute);
        monthWheel.setCyclic(true);
        
        // GONE removes the day wheel from the layout, not just from view.
        dayWheel.setVisibility(View.GONE);
		
        
        sureButton.setOnClickListener(new ConfirmYearMonthListener(this));
        
        cancelButton.setOnClickListener(new CancelYearMonthListener(this));
	}

	private void initViews() {
		activity = this;
		titleView = (TextView) findViewById(R.id.wheelview_title);
		String wheel_title = getIntent().getStringExtra("WHEEL_TITLE");
		if (wheel_title != null)
			titleView.setText(wheel_title);
		
		sureButton = (Button) findViewById(R.id.btn_datetime_sure);
		cancelButton = (Button) findViewById(R.id.btn_datetime_cancel);
		yearWheel = (StrArrayWheelView)findViewById(R.id.year);
		monthWheel = (StrArrayWheelView)findViewById(R.id.month);
		dayWheel = (StrArrayWheelView)findViewById(R.id.day);
	}
	
	private void setupCustomPicker() {
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wheel_withtitle_layout);
		
		// Runs after setContentView since the views are found in that layout.
		initViews();
		
		Intent intent = getIntent();
		datePickType = intent.getIntExtra("DATEPICK_TYPE", -1);

		// Any other value, including the -1 default, matches no case and leaves the wheels unset.
		switch (datePickType) {
			case 0:
				setupDatePicker(intent);
				break;
			case 1:
				setupYearMonthPicker(intent);
				break;
			case 2:
				setupTimePicker(intent);
				break;
			case 3:
				setupCustomPicker();
				break;
		}
	}

}
