/*
 * Shows a web page in a WebView, with the title and address chosen by the integer actType in the
 * intent's bundle extra named "bundle". initWebView configures the view and loads whatever url
 * holds at that moment, so url must be set before it is called.
 */
package com.torbelor.zwy.menu.more;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.AppUtils;

/**
 * AppRecommend 类 描述: 应用推荐
 */
@SuppressLint({ "HandlerLeak", "SetJavaScriptEnabled" })
public class AppRecommend extends BaseActivity {
	private WebView webView;
	private String url;
	private Handler handler = new RecommendHandler(this);

	private void initWebView() {
		webView = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportMultipleWindows(true);
		// Starts at 150% scale, with zoom, a wide viewport and overview mode so pages fit the
		// screen width. LOAD_NO_CACHE fetches every load from the network.
		webView.setInitialScale(150);
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.loadUrl(url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_activity);
		Intent intent = getIntent();
		Bundle bu = intent.getBundleExtra("bundle");
		// A missing actType reads as -1, which matches neither branch, so only the back buttons
		// get bound.
		int actType = bu.getInt("actType", -1);
		if (actType == 99) {
			AppUtils.setTitleText(this, "应用推荐");
			// 99 is the value MoreActivity.openAppRecommend sends.
			url = AppConfig.url(GlobalApp.suggestionUrl);
			initWebView();
		} else if (actType == 98) {
			AppUtils.setTitleText(this, "两会语录");
			url = "http://portal.example/phone?mobile=";
		}
		AppUtils.bindBackButtons(this);
	}
}
