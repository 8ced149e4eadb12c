/*
 * Shows a help page in a WebViewEx and exposes WebAppInterface to the page's JavaScript as
 * ActivityInterfaceName. initWebView picks the address, configures the view, sends message 1 to
 * HelpHandler and loads the page. It then installs HelpWebViewClient and HelpChromeClient in place
 * of the plain client set earlier.
 */
package com.torbelor.zwy.menu.more;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.view.WebViewEx;

/**
 * HelpActivity 类 描述: 帮助
 */
@SuppressLint({ "HandlerLeak", "JavascriptInterface", "SetJavaScriptEnabled" })
public class HelpActivity extends BaseActivity {

	WebViewEx webView;
	private String url;
	// Set to 1 when the caller supplied its own url; otherwise it stays 0.
	int mode;
	GlobalApp globalApp;
	Handler handler = new HelpHandler(this);

	private void initWebView() {
		globalApp = (GlobalApp) getApplication();

		url = AppConfig.url("http://203.0.113.38:8081/neptune/help.action");
		Bundle bundle = getIntent().getExtras();
		// A "url" extra overrides the default help address and also hides the title bar.
		if (bundle != null && bundle.containsKey("url")) {
			url = bundle.getString("url");
			findViewById(R.id.include_title).setVisibility(View.GONE);
			mode = 1;
		}
		webView = (WebViewEx) findViewById(R.id.webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		webView.setInitialScale(150);
		webSettings.setSupportZoom(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new WebViewClient());
		// Page script can call this object's @JavascriptInterface methods under that name.
		webView.addJavascriptInterface(new WebAppInterface(this, this),
				"ActivityInterfaceName");
		handler.sendEmptyMessage(1);
		webView.loadUrl(url);
		webView.setWebViewClient(new HelpWebViewClient(this));
		webView.setWebChromeClient(new HelpChromeClient(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_activity);
		AppUtils.setTitleText(this, "帮助");
		AppUtils.bindBackButtons(this);
		initWebView();
	}
}
