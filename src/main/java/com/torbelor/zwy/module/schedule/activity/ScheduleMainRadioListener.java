/*
 * Tab switch handler for the main screen. It highlights the checked tab and resets scrolling, then
 * filters the adapter by code: "-1" for button0, and "0" to "3" for button1 to button4. An
 * unmatched id is still highlighted and reset, but the filter stays as it was.
 */
package com.torbelor.zwy.module.schedule.activity;

import android.widget.RadioGroup;

import com.torbelor.android.R;

    class ScheduleMainRadioListener implements RadioGroup.OnCheckedChangeListener {
	final ScheduleMain main;


	ScheduleMainRadioListener(ScheduleMain main) {
	    this.main = main;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {

	    main.highlightTab(checkedId);
	    main.resetScroll();
	    switch (checkedId) {
	    case R.id.button0:
		main.filterAdapter("-1");
		break;
	    case R.id.button1:
		main.filterAdapter("0");
		break;
	    case R.id.button2:
		main.filterAdapter("1");
		break;
	    case R.id.button3:
		main.filterAdapter("2");
		break;
	    case R.id.button4:
		main.filterAdapter("3");
		break;
	    }
	}
    }
