/*
 * Binds a RadioGroup of tab buttons to a TabHost. tabIds and tabTags are parallel arrays whose
 * indexes must match the TabHost's tab order. The constructors collect the buttons for those ids,
 * load the two text colours and attach a RadioTabCheckListener, which calls updateTabColors and
 * switches tabs on every check.
 */
package com.torbelor.zwy.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.torbelor.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Radio打版内容处理器类
 */
public class RadioTabController {

	private Activity activity;
	private RadioGroup radioGroup;
	// buttons 按钮
	private List buttons;
	// unselected 未选中
	private int unselectedColor;
	// selected 选中
	private int selectedColor;
	TabHost tabHost;
	int[] tabIds;
	String[] tabTags;

	public RadioTabController(Activity activity, TabHost tabHost, int radioButtonGroupId, int[] tabIds, String[] tabTags) {
		this.activity = activity;
		this.tabHost = tabHost;
		this.tabIds = tabIds;
		this.tabTags = tabTags;
		this.radioGroup = (RadioGroup) activity.findViewById(radioButtonGroupId);
		this.buttons = new ArrayList();
		for (int v : tabIds) {
			buttons.add((RadioButton) activity.findViewById(v));
		}
		
		Resources res = activity.getResources();
		unselectedColor = res.getColor(R.color.text_blue);
		selectedColor = res.getColor(android.R.color.white);
		setupListener();
	}

	public RadioTabController(Activity activity, TabHost tabHost, int radioButtonGroupId, int[] tabIds, String[] tabTags, int selected) {
		this.activity = activity;
		this.tabHost = tabHost;
		this.tabIds = tabIds;
		this.tabTags = tabTags;
		this.radioGroup = (RadioGroup) activity.findViewById(radioButtonGroupId);
		this.buttons = new ArrayList();
		for (int v : tabIds) {
			buttons.add((RadioButton) activity.findViewById(v));
		}
		
		Resources res = activity.getResources();
		unselectedColor = res.getColor(R.color.text_blue);
		selectedColor = res.getColor(android.R.color.white);
		setupListener();
		// Index 0 is left to the TabHost's default; any other index switches the tab and checks
		// its button, and because the listener is already attached, that check also recolors the
		// buttons.
		if (selected != 0) {
			tabHost.setCurrentTab(selected);
			tabHost.setCurrentTabByTag(tabTags[selected]);
			radioGroup.check(tabIds[selected]);
			
		}
	}

	private void setupListener() {
		radioGroup.setOnCheckedChangeListener( new RadioTabCheckListener(this) );
	}

	/**
	 * The checked button gets white text and every other button the blue colour; an id not in
	 * tabIds leaves all buttons blue.
	 */
	final void updateTabColors(int checkedId) {
		for (Object o : buttons) {
			RadioButton button = (RadioButton) o;
			if (checkedId == button.getId()) {
				button.setTextColor(selectedColor);
			} else {
				button.setTextColor(unselectedColor);
			}
		}
	}

}
