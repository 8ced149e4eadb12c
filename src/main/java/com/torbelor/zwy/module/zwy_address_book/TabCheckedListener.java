/*
 * Forwards each RadioGroup check change to MainActivity_contact.selectTabByButton, which ignores
 * ids other than the four nav buttons.
 */
package com.torbelor.zwy.module.zwy_address_book;

import android.widget.RadioGroup;

/**
 * 类<code>TabCheckedListener</code>用于底部导航标签切换监听
 * 
 * 
 */ 
class TabCheckedListener implements RadioGroup.OnCheckedChangeListener{
	// 宿活动对象
	final MainActivity_contact activity;

	TabCheckedListener(MainActivity_contact a){
		this.activity = a;
	}


	// 选择MainActivity_contact
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.selectTabByButton(checkedId);
	}

}
