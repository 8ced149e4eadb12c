/*
 * Hosts three tab screens (recent messages, contacts and the user's own info) in a TabHost, driven
 * by a row of three radio buttons. onCreate builds the tabs and styles the buttons so the first is
 * highlighted and the other two greyed. It then hands check changes to TabCheckListener, which
 * switches tabs by tag and restyles the buttons through selectTab and resetTab. The index kept in
 * currentTab follows the order the tabs are added.
 */
package com.torbelor.zwy.dialogue.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseTabActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.dialogue.contacts.activity.ContactsActivity;
import com.torbelor.zwy.dialogue.msg.activity.RecentlyMessageActivity;
import com.torbelor.zwy.dialogue.myinfo.MyInfoActivity;

public class DialogueMainTabActivity extends BaseTabActivity {

	public static String MESSAGE_TAG = "MESSAGE";
	public static String CONTACT_TAG = "CONTACT";

	public static String ME_TAG = "ME";

	TabHost tabHost;
	int currentTab = 0;

	/**
	 * Puts a tab button back in its idle look: grey text with the plain icon for that tab. Ids
	 * other than the three tab buttons fall through the switch and are ignored.
	 */
	void resetTab(int checkedId) {
		RadioButton tab = (RadioButton) this.findViewById(checkedId);
		switch (checkedId) {
		case R.id.radioButton1:
			applyTabStyle(tab, R.color.text_grey, R.drawable.dialogue_message);
			break;
		case R.id.radioButton2:
			applyTabStyle(tab, R.color.text_grey, R.drawable.dialogue_contact);
			break;
		case R.id.radioButton3:
			applyTabStyle(tab, R.color.text_grey, R.drawable.dialogue_me);
			break;
		}
	}

	/**
	 * 应用统一的样式设置
	 */
	private void applyTabStyle(RadioButton tab, int textColorResId,
			int iconResId) {
		tab.setTextColor(getResources().getColor(textColorResId));
		// The icon goes in the top drawable slot, above the label, sized to its intrinsic bounds.
		tab.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
	}

	/**
	 * Counterpart of resetTab: blue text with the pressed icon marks the active tab, and unknown
	 * ids are ignored the same way.
	 */
	final void selectTab(int checkedId) {

		RadioButton tab = (RadioButton) this.findViewById(checkedId);
		switch (checkedId) {
		case R.id.radioButton1:
			applyTabStyle(tab, R.color.text_blue,
					R.drawable.dialogue_message_pressed);
			break;
		case R.id.radioButton2:
			applyTabStyle(tab, R.color.text_blue,
					R.drawable.dialogue_contact_pressed);
			break;
		case R.id.radioButton3:
			applyTabStyle(tab, R.color.text_blue,
					R.drawable.dialogue_me_pressed);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialogue_main_tab);
		loadPersonalInfo(this);
		app = (GlobalApp) getApplication();
		tabHost = this.getTabHost();

		TabHost.TabSpec spec;
		Intent intent;

		intent = new Intent(this, RecentlyMessageActivity.class);

		// The tag doubles as the indicator text; TabCheckListener later switches tabs by these
		// same tags, so each tag must stay unique.
		spec = tabHost.newTabSpec(MESSAGE_TAG).setIndicator(MESSAGE_TAG);
		spec.setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent(this, ContactsActivity.class);
		spec = tabHost.newTabSpec(CONTACT_TAG).setIndicator(CONTACT_TAG);
		spec.setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent(this, MyInfoActivity.class);
		spec = tabHost.newTabSpec(ME_TAG).setIndicator(ME_TAG);
		spec.setContent(intent);
		tabHost.addTab(spec);

		// Starts on the message tab and styles the buttons to match by hand, since the listener
		// registered below only restyles on later check changes.
		tabHost.setCurrentTab(0);
		selectTab(R.id.radioButton1);

		resetTab(R.id.radioButton2);
		resetTab(R.id.radioButton3);

		RadioGroup tabGroup = (RadioGroup) this.findViewById(R.id.group);
		// Registered last, after all three tabs exist, so every tag the listener switches to can
		// be resolved.
		tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));
	}

}
