/*
 * Hosts DialingActivity, ThreadListActivity, LocalContactActivity and ZwyContactActivity as four
 * tabs of a TabHost, with a RadioGroup as the bottom navigation bar. tabTags and tabButtonIds are
 * parallel arrays: index i names both a tab and the radio button for it, and selectTab walks them
 * together to switch the tab and recolour every button. onCreate reads a goWhere extra: 0 opens
 * the dialing tab and hands it a phone number, and any other value opens the ZwyContact tab. Radio
 * changes reach selectTabByButton through TabCheckedListener.
 */
package com.torbelor.zwy.module.zwy_address_book;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.torbelor.android.R;
import com.torbelor.zwy.module.zwy_address_book.dialing.DialingActivity;
import com.torbelor.zwy.module.zwy_address_book.localcontact.LocalContactActivity;
import com.torbelor.zwy.module.zwy_address_book.sms_single.sms.ThreadListActivity;
import com.torbelor.zwy.module.zwy_address_book.zwycontact.ZwyContactActivity;

public class MainActivity_contact extends TabActivity {

	/**
	 * 标签
	 */
	private static String tabHomeTag = "HOME";
	private static String tabSmsTag = "Sms_single";
	private static String tabLocalTag = "LocalContact";
	private static String tabZwyTag = "ZwyContact";
	private static String tabSetingTag = "Seting";
	/** 所有标签 */
	private static String[] tabTags = { tabHomeTag, tabSmsTag, tabLocalTag,
			tabZwyTag };
	// 标签按钮id
	private static int[] tabButtonIds = { R.id.send_button,
			R.id.contact_sms_single_button, R.id.button2, R.id.button3 };;
	/** TabHost标签管理器，主要用于切换标签 */
	private TabHost tabHost;
	/** 底部导航标签的单选组 */
	private RadioGroup tabRadioGroup;

	/**
	 * 选择标签
	 * 
	 * @param index
	 *            选择index对应的标签
	 */
	final void selectTab(int index) {
		// Each index is visited: the match becomes the current tab and is highlighted, the rest
		// are reset to grey. An index outside 0..3 resets all four and leaves the current tab
		// unchanged.
		for (int i = 0, size = tabTags.length; i < size; i++) {
			if (index == i) {
				// 高亮
				tabHost.setCurrentTabByTag(tabTags[i]);
				highlightTabButton(tabButtonIds[i]);
			} else {
				resetTabButton(tabButtonIds[i]);
			}
		}
	}

	/**
	 * 重置标签按钮
	 * 
	 * @param buttonId
	 */
	private void resetTabButton(int buttonId) {
		// Restores the normal text colour and the grey icon for one of the four known buttons; any
		// other id only gets the text colour.
		RadioButton radio = (RadioButton) findViewById(buttonId);
		radio.setTextColor(getResources().getColor(R.color.menu_text_normal));
		switch (buttonId) {
		case R.id.send_button:
			// The drawable goes in the top slot, so the icon sits above the label.
			radio.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.menu_dailing_grey, 0, 0);
			break;
		case R.id.contact_sms_single_button:
			radio.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.menu_message_grey, 0, 0);
			break;
		case R.id.button2:
			radio.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.menu_local_contact_grey, 0, 0);
			break;
		case R.id.button3:
			radio.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.menu_unit_contact_grey, 0, 0);
			break;
		}
	}

	/**
	 * Mirrors resetTabButton with the pressed colour and the blue icons, here passed as Drawable
	 * objects fetched from Resources.
	 */
	private void highlightTabButton(int buttonId) {
		Resources res = getResources();
		RadioButton radio = (RadioButton) findViewById(buttonId);
		radio.setTextColor(res.getColor(R.color.menu_text_pressed));
		switch (buttonId) {
		case R.id.send_button:
			radio.setCompoundDrawablesWithIntrinsicBounds(null,
					res.getDrawable(R.drawable.menu_dailing_blue), null, null);
			break;
		case R.id.contact_sms_single_button:
			radio.setCompoundDrawablesWithIntrinsicBounds(null,
					res.getDrawable(R.drawable.menu_message_blue), null, null);
			break;
		case R.id.button2:
			radio.setCompoundDrawablesWithIntrinsicBounds(null,
					res.getDrawable(R.drawable.menu_local_contact_blue), null,
					null);
			break;
		case R.id.button3:
			radio.setCompoundDrawablesWithIntrinsicBounds(null,
					res.getDrawable(R.drawable.menu_unit_contact_blue), null,
					null);
			break;
		}
	}

	/**
	 * 根据选中的单选按钮切换标签，未知按钮不切换
	 * 
	 * @param checkedId
	 */
	void selectTabByButton(int checkedId) {

		// -1 marks an id that is none of the four nav buttons; the index order matches tabTags,
		// e.g. button2 gives 2, the LocalContact tab.
		int index = -1;
		switch (checkedId) {

		case R.id.send_button:
			index = 0;
			break;
		case R.id.contact_sms_single_button:
			index = 1;
			break;
		case R.id.button2:
			index = 2;
			break;
		case R.id.button3:
			index = 3;
			break;
		}

		if (index != -1) {
			selectTab(index);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.address_book_main);

		Intent intent = getIntent();
		// Defaults to -1 when the extra is absent, which leads to the ZwyContact tab being
		// selected below.
		int goWhere = intent.getIntExtra("goWhere", -1);
		String phoneWaitToDail = null;
		if (goWhere == 0) {// 去拨号
			// The phone extra is read only for goWhere 0; otherwise null is passed on to
			// DialingActivity.
			phoneWaitToDail = getIntent().getStringExtra("phone");
		}

		// 获取标签管理器
		tabHost = getTabHost();

		// 初始化第一个选项卡
		TabHost.TabSpec tabSpec0 = tabHost.newTabSpec(tabHomeTag).setIndicator(
				tabHomeTag);
		// Each tab's content is an Intent, so TabHost starts that activity inside the tab.
		Intent it1 = new Intent(MainActivity_contact.this,
				DialingActivity.class);
		// The key passed on is phoneWaitToDial, which differs from the phone key read from the
		// incoming intent.
		it1.putExtra("phoneWaitToDial", phoneWaitToDail);
		tabSpec0.setContent(it1);
		tabHost.addTab(tabSpec0);

		TabHost.TabSpec tabSpec1 = tabHost.newTabSpec(tabSmsTag).setIndicator(
				tabSmsTag);
		Intent it2 = new Intent(MainActivity_contact.this,
				ThreadListActivity.class);
		tabSpec1.setContent(it2);
		tabHost.addTab(tabSpec1);

		TabHost.TabSpec tabSpec2 = tabHost.newTabSpec(tabLocalTag)
				.setIndicator(tabLocalTag);
		Intent it3 = new Intent(MainActivity_contact.this,
				LocalContactActivity.class);
		tabSpec2.setContent(it3);
		tabHost.addTab(tabSpec2);

		TabHost.TabSpec tabSpec3 = tabHost.newTabSpec(tabZwyTag).setIndicator(
				tabZwyTag);
		Intent it4 = new Intent(MainActivity_contact.this,
				ZwyContactActivity.class);
		tabSpec3.setContent(it4);
		tabHost.addTab(tabSpec3);

		// 获取单选标签组（底部的导航标签）
		tabRadioGroup = (RadioGroup) findViewById(R.id.group);
		// 去拨号时选中拨号标签，否则选中单位通讯录标签
		if (goWhere == 0) {// 去拨号
			// selectTab only switches the tab and recolours buttons; it does not call check on the
			// RadioGroup.
			selectTab(0);
		} else {
			selectTab(3);
		}

		// 触发点击界面导航标签时动态显示切换的tab
		tabRadioGroup
				.setOnCheckedChangeListener(new TabCheckedListener(this));

		// A click listener as well as the checked-change path: tapping an already checked button
		// fires no check change, but this still selects tab 0 and sends the broadcast.
		findViewById(R.id.send_button).setOnClickListener(
				new SendButtonClickListener(this));

	}
}
