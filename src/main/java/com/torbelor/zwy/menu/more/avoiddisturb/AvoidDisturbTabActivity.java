/*
 * Builds a four-tab screen where a radio group replaces the tab widgets, and each tab hosts its
 * own activity through an Intent. Checking a radio button switches the hosted tab and restyles
 * every button. setupTabs registers the tabs under string tags and fills the radio button list. It
 * then attaches TabCheckListener and checks the first button, which runs selectTab and
 * highlightTab to set the starting state. highlightTab pairs buttons with icons by list index, so
 * the button order in setupTabs must match the order of both icon arrays.
 */
package com.torbelor.zwy.menu.more.avoiddisturb;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseTabActivity;
import com.torbelor.zwy.menu.more.avoiddisturb.blackwhitelist.AvoidListActivity;
import com.torbelor.zwy.menu.more.avoiddisturb.phone.PhoneAvoidActivity;
import com.torbelor.zwy.menu.more.avoiddisturb.setting.AvoidSettingActivity;
import com.torbelor.zwy.menu.more.avoiddisturb.sms.SmsAvoidActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功   能:   免打扰Tab框架
 */
public class AvoidDisturbTabActivity extends BaseTabActivity {

	private TabHost tabHost;
	private RadioGroup radioGroup;
	private List radioButtons;

	/**
	 * Icon shown on the selected button; index i belongs to the i-th entry of radioButtons, and
	 * normalIcons follows the same order.
	 */
	private final int[] pressedIcons = { R.drawable.avoid_sms_pressed,
			R.drawable.avoid_phone_pressed, R.drawable.avoid_list_pressed,

	R.drawable.more_pressed };

	private final int[] normalIcons = { R.drawable.avoid_sms,
			R.drawable.avoid_phone, R.drawable.avoid_list,

	R.drawable.more };

	/**
	 * Maps a radio button id to the tag it was given in setupTabs; an id that is not listed leaves
	 * the current tab unchanged.
	 */
	void selectTab(int tabId) {
		switch (tabId) {
		case R.id.radioButton0:
			tabHost.setCurrentTabByTag("avoid_sms");
			break;
		case R.id.radioButton1:
			tabHost.setCurrentTabByTag("avoid_phone");
			break;
		case R.id.radioButton2:
			tabHost.setCurrentTabByTag("avoid_list");
			break;
		case R.id.radioButton3:
			tabHost.setCurrentTabByTag("avoid_setting");
			break;
		}
	}

	final void highlightTab(int tabId) {
		final Resources resources = getResources();
		// Every button is restyled on each call, so only the button whose id matches tabId shows
		// the pressed icon and blue text; an unknown id leaves all four in the normal style.
		for (int index = 0; index < normalIcons.length; index++) {
			final RadioButton radioButton = (RadioButton) radioButtons
					.get(index);
			if (tabId == radioButton.getId()) {
				radioButton.setCompoundDrawablesWithIntrinsicBounds(0,
						pressedIcons[index], 0, 0);
				radioButton.setTextColor(resources.getColor(R.color.text_blue));
			} else {
				radioButton.setCompoundDrawablesWithIntrinsicBounds(0,
						normalIcons[index], 0, 0);
				radioButton.setTextColor(resources.getColor(R.color.text_grey));
			}
		}
	}

	private void setupTabs() {
		tabHost = getTabHost();
		TabHost.TabSpec tabSpec = tabHost.newTabSpec(
				"avoid_sms").setIndicator(
				"avoid_sms");
		Intent intent = new Intent(this, SmsAvoidActivity.class);
		tabSpec.setContent(intent);
		tabHost.addTab(tabSpec);

		tabSpec = tabHost.newTabSpec("avoid_phone")
				.setIndicator("avoid_phone");
		intent = new Intent(this, PhoneAvoidActivity.class);
		tabSpec.setContent(intent);
		tabHost.addTab(tabSpec);

		tabSpec = tabHost.newTabSpec("avoid_list")
				.setIndicator("avoid_list");
		intent = new Intent(this, AvoidListActivity.class);
		tabSpec.setContent(intent);
		tabHost.addTab(tabSpec);

		tabSpec = tabHost.newTabSpec("avoid_setting")
				.setIndicator("avoid_setting");
		intent = new Intent(this, AvoidSettingActivity.class);
		tabSpec.setContent(intent);
		tabHost.addTab(tabSpec);

		// The list is filled after the tabs exist and before the listener is attached, because the
		// check below triggers highlightTab, which reads this list by index.
		radioButtons = new ArrayList();
		radioButtons.add((RadioButton) findViewById(R.id.radioButton0));
		radioButtons.add((RadioButton) findViewById(R.id.radioButton1));
		radioButtons.add((RadioButton) findViewById(R.id.radioButton2));
		radioButtons.add((RadioButton) findViewById(R.id.radioButton3));
		radioGroup = (RadioGroup) findViewById(R.id.group);
		radioGroup.setOnCheckedChangeListener(new TabCheckListener(this));
		// Checking the first button fires the listener, which opens the first tab and gives it the
		// highlighted style.
		radioGroup.check(R.id.radioButton0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.avoiddisturb_main);
		setupTabs();
	}

}
