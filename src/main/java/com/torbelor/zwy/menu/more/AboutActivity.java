/*
 * Shows the About screen. It sets the title and back buttons, then fills the content text with the
 * app's versionName from the PackageManager.
 */
package com.torbelor.zwy.menu.more;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.utils.AppUtils;

/**
 * AboutActivity ，关于
 */
public class AboutActivity extends BaseActivity {

	private TextView aboutContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		AppUtils.setTitleText(this, "关于");
		AppUtils.bindBackButtons(this);
		aboutContent = (TextView) findViewById(R.id.about_content);
		try {
			// Flag 0 asks for basic package info, which includes versionName. If the lookup fails,
			// the text keeps its layout default and only a stack trace is printed.
			PackageInfo pinfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			aboutContent.setText("版本信息:" + pinfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
