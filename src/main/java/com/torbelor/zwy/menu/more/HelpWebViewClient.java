package com.torbelor.zwy.menu.more;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

class HelpWebViewClient extends WebViewClient {
	final HelpActivity activity;

	HelpWebViewClient(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// In mode 1 the page gets three values built from the saved phone and code. They are
		// passed as single-quoted arguments to its initParameter function.
		if (activity.mode == 1) {
			PersonalInfo personalinfo = activity.app.databaseHelper
					.getPersonalInfo();
			String lotterNum = XmlWrapper.getLotterNum(personalinfo
					.getPhone(), personalinfo.getEccode());
			String draw = XmlWrapper.getLuckyDraw(personalinfo
					.getPhone(), personalinfo.getEccode());
			String number = XmlWrapper.getCheckSweepstakes(personalinfo
					.getPhone(), personalinfo.getEccode());
			activity.webView.loadUrl("javascript:initParameter('"
					+ lotterNum + "','" + draw + "','" + number + "')");
		}
		// The progress dialog is dismissed in every mode.
		activity.handler.sendEmptyMessage(0);
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Every link opens in this same WebView instead of another app.
		view.loadUrl(url);
		return true;
	}
}
