/*
 * Controls page loading in the help WebView. When a page finishes, it may pass three values into
 * the page's script and then posts 0 to the activity's handler. Links to the current page's scheme
 * and host stay in the view, and any other link is handed to another app.
 */
package com.torbelor.zwy.menu.more;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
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
		if (activity.mode == 1) {
			PersonalInfo personalinfo = activity.app.databaseHelper
					.getPersonalInfo();
			String lotterNum = XmlWrapper.getLotterNum(personalinfo
					.getPhone(), personalinfo.getEccode());
			String draw = XmlWrapper.getLuckyDraw(personalinfo
					.getPhone(), personalinfo.getEccode());
			String number = XmlWrapper.getCheckSweepstakes(personalinfo
					.getPhone(), personalinfo.getEccode());
			// The three values are joined into one JavaScript call, each wrapped in single quotes,
			// so the page's initParameter function must already exist once loading finishes.
			activity.webView.loadUrl("javascript:initParameter('"
					+ lotterNum + "','" + draw + "','" + number + "')");
		}
		// This runs for every mode, so the loading dialog closes even when no values are injected.
		activity.handler.sendEmptyMessage(0);
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Links on the same site as the current page open in this WebView; others open in another app.
		String current = view.getUrl();
		Uri target = Uri.parse(url);
		// Before any page has loaded, getUrl() is null, so every link goes to another app.
		if (current != null) {
			Uri base = Uri.parse(current);
			if (TextUtils.equals(base.getScheme(), target.getScheme())
					&& TextUtils.equals(base.getHost(), target.getHost())) {
				view.loadUrl(url);
				return true;
			}
		}
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, target));
		} catch (ActivityNotFoundException e) {
			// No app can open this link; stay on the current page.
		}
		// Both branches return true, so the WebView never loads a link by itself; same-site links
		// load only through the explicit loadUrl call.
		return true;
	}
}
