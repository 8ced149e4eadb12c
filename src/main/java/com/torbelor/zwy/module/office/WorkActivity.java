/*
 * Tab screen for office work items. onCreate adds four tabs, each running its own list activity,
 * and builds a RadioTabController that maps four radio buttons to the tab tags in the same order.
 * A more button toggles a popup whose two entries open the attention list and the frequent word
 * manager. The static helpers style a TextView either as a grey title or as a file title that
 * turns blue when a file with that name exists under the folder given by FileHelper.getOaPath.
 */
package com.torbelor.zwy.module.office;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseTabActivity;
import com.torbelor.zwy.module.downloadmanager.FileHelper;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.RadioTabController;

import java.io.File;

public class WorkActivity extends BaseTabActivity {
	ImageButton moreButton;
	PopupWindow popupWindow;
	private LinearLayout popupContent;
	private TextView frequentTermText;
	private TextView attentionText;

	/**
	 * Inflates one tab indicator from a background drawable, a title string resource and a color
	 * resource id; color is resolved through getResources, so it must be a resource id and not a
	 * color value.
	 */
	private View createTabIndicator(int resid, int title_id, int color) {
		View v = LayoutInflater.from(this)
				.inflate(R.layout.common_tabwidget, null);
		((LinearLayout) v.findViewById(R.id.title_relative_layout))
				.setBackgroundResource(resid);
		((TextView) v.findViewById(R.id.title_text)).setText(title_id);
		((TextView) v.findViewById(R.id.title_text)).setTextColor(getResources().getColor(color));
		return v;
	}

	public static void setGreyTitle(Context context, String title, TextView textView)
	{
		textView.setText(title);
		textView.setTextColor(context.getResources().getColor(R.color.text_grey));
		// The size is in scaled pixels, the default unit for this call.
		textView.setTextSize(16);
		textView.setPadding(0, 0, 0, 5);
	}

	public static void setFileTitle(Context context, String path, String title, TextView textView)
	{
		textView.setText(title);
		// Blue means the file named by title already exists in the OA folder for path, and grey
		// means it does not; the folder and title are joined with no separator added.
		if (fileExists(FileHelper.getOaPath(path)+title))
		{
			textView.setTextColor(context.getResources().getColor(R.color.text_blue));
		}
		else
		{
			textView.setTextColor(context.getResources().getColor(R.color.text_grey));
		}
		textView.setTextSize(16);
		textView.setPadding(0, 0, 0, 5);
	}

	public static boolean fileExists(String path) {
		File file = new File(path);
		return file.exists();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadPersonalInfo(this);
		setContentView(R.layout.work);

		AppUtils.setTitleText(this, getString(R.string.work_title));
		AppUtils.bindBackButtons(this);

		TabHost tabHost = getTabHost();
		// Each tab's tag is the same string as its label, so setCurrentTabByTag and the
		// RadioTabController can find tabs by those strings.
		tabHost.addTab(tabHost
				.newTabSpec(getString(R.string.text_oa_nothandle))
				.setIndicator(
						createTabIndicator(R.drawable.tabwidget_bg1,
								R.string.text_oa_nothandle, R.color.zwy_bg))
				.setContent(new Intent(this, WorkTransactionActivity.class)));
		tabHost.addTab(tabHost
				.newTabSpec(getString(R.string.work_transactionend_btn))
				.setIndicator(
						createTabIndicator(R.drawable.tabwidget_bg6,
								R.string.work_transactionend_btn, R.color.text_blue))
				.setContent(new Intent(this, WorkTransactionEndActivity.class)));

		tabHost.addTab(tabHost
				.newTabSpec(getString(R.string.text_oa_notaudit))
				.setIndicator(
						createTabIndicator(R.drawable.tabwidget_bg6,
								R.string.text_oa_notaudit, R.color.text_blue))
				.setContent(new Intent(this, WorkInterrogateActivity.class)));

		tabHost.addTab(tabHost
				.newTabSpec(getString(R.string.work_interrogateend_btn))
				.setIndicator(
						createTabIndicator(R.drawable.tabwidget_bg2,
								R.string.work_interrogateend_btn, R.color.text_blue))
				.setContent(new Intent(this, WorkInterrogateEndActivity.class)));

		// Index 0 and the tag lookup both select the first tab added.
		tabHost.setCurrentTab(0);
		tabHost.setCurrentTabByTag(getString(R.string.text_oa_nothandle));

		// Button ids and tag strings are matched by array index, so button0 selects the first tab
		// and button3 the fourth; both arrays must stay the same length and in tab order.
		new RadioTabController(WorkActivity.this, tabHost, R.id.group,
				new int[] { R.id.button0, R.id.button1, R.id.button2,
						R.id.button3 },
				new String[] { getString(R.string.text_oa_nothandle),
						getString(R.string.work_transactionend_btn), getString(R.string.text_oa_notaudit),
						getString(R.string.work_interrogateend_btn) });

		moreButton = (ImageButton) findViewById(R.id.work_more_image);
		moreButton.setVisibility(View.VISIBLE);

		initPopup();
		setListeners();
	}

	private void initPopup() {
		popupContent = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.work_popupwindow, null);
		popupWindow = new PopupWindow(popupContent,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		// Setting a background drawable lets outside touches and the back key dismiss the popup;
		// older platform versions ignore them without one.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The interceptor sees touches on the popup before its content does.
		popupWindow.setTouchInterceptor(new PopupTouchListener(this));

		attentionText = (TextView) popupContent
				.findViewById(R.id.work_attationlist_tv);
		frequentTermText = (TextView) popupContent
				.findViewById(R.id.frequent_term_manage_tv);
	}

	/**
	 * Description：设置监听器
	 * 
	 */
	private void setListeners() {
		moreButton.setOnClickListener(new PopupToggleListener(this));
		attentionText.setOnClickListener(new OpenAttentionListListener(this));
		frequentTermText.setOnClickListener(new OpenWordManageListener(this));
	}

}
