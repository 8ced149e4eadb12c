/*
 * Hosts four tabs, each running its own activity: pending office documents, documents awaiting
 * audit and two mailbox lists. createTabIndicator inflates one shared indicator layout and gives
 * each tab its own background, label and text colour. After the tabs are added, the first tab is
 * selected. RadioTabController then receives four radio-button ids and the same four tag strings
 * in tab order, so the tags passed to it must stay equal to the ones given to newTabSpec.
 */
package com.torbelor.zwy.module.office;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseTabActivity;
import com.torbelor.zwy.module.mailbox.MaiboxTransactionActivity;
import com.torbelor.zwy.module.mailbox.MailboxInterrogateActivity;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.RadioTabController;

public class WorkMenuActivity extends BaseTabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_menu);
		AppUtils.setTitleText(this, this.getString(R.string.work_menu_title));
		TabHost tabs = this.getTabHost();
		// The localized label serves as both the tab's tag and its indicator text.
		TabSpec spec1 = tabs.newTabSpec(this
				.getString(R.string.text_oa_nothandle))
				.setIndicator(
						createTabIndicator(R.drawable.tabwidget_bg1,
								R.string.text_oa_nothandle, R.color.zwy_bg))
				.setContent(
						new Intent(this, WorkTransactionActivity.class));
		tabs.addTab(spec1);
		
		// The audit tab uses the same background drawable as the next mailbox tab.
		TabSpec spec4 = tabs.newTabSpec(this
				.getString(R.string.text_oa_notaudit))
				.setIndicator(
						createTabIndicator(R.drawable.tabwidget_bg6,
								R.string.text_oa_notaudit, R.color.text_blue))
				.setContent(
						new Intent(this, WorkInterrogateActivity.class));
		tabs.addTab(spec4);
	
		TabSpec spec6 = tabs
				.newTabSpec(this.getString(R.string.btn_main_do))
				.setIndicator(
						createTabIndicator(R.drawable.tabwidget_bg6,
								R.string.btn_main_do, R.color.text_blue))
				.setContent(new Intent(this, MaiboxTransactionActivity.class));
		tabs.addTab(spec6);
	
		TabSpec spec2 = tabs
				.newTabSpec(this.getString(R.string.btn_main_audit))
				.setIndicator(
						createTabIndicator(R.drawable.tabwidget_bg2,
								R.string.btn_main_audit, R.color.text_blue))
				.setContent(new Intent(this, MailboxInterrogateActivity.class));
		tabs.addTab(spec2);
		// Both calls select the same first tab, once by index and once by its tag.
		tabs.setCurrentTab(0);
		tabs.setCurrentTabByTag(getString(R.string.text_oa_nothandle));
		// The controller is not kept in a field; it gets the radio group id, four button ids and
		// the tag strings in the order the tabs were added.
		new RadioTabController(this, tabs,
				R.id.group, new int[] { R.id.button0, R.id.button1,
						R.id.button2, R.id.button3},
				new String[] { getString(R.string.text_oa_nothandle), this.getString(R.string.text_oa_notaudit),
						getString(R.string.btn_main_do),
						getString(R.string.btn_main_audit)});

	}

	private View createTabIndicator(int bgId, int textId, int textColor) {
		View tabIndicator = LayoutInflater.from(this).inflate(
				R.layout.common_tabwidget, null);
		LinearLayout titleRelativeLayout = (LinearLayout) tabIndicator
				.findViewById(R.id.title_relative_layout);
		// Only the background varies per tab; the layout itself is shared by all four indicators.
		titleRelativeLayout.setBackgroundResource(bgId);
		TextView tv = (TextView) tabIndicator.findViewById(R.id.title_text);
		tv.setText(textId);
		// textColor is a colour resource id, resolved through the resources here.
		tv.setTextColor(getResources().getColor(textColor));
		return tabIndicator;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
