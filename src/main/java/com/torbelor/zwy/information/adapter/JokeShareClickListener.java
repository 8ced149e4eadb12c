/*
 * When a row's share area is clicked, shares the joke's text through AppUtils.shareText.
 */
package com.torbelor.zwy.information.adapter;

import android.app.Activity;
import android.view.View;

import com.torbelor.zwy.information.model.Joke;
import com.torbelor.zwy.utils.AppUtils;

class JokeShareClickListener implements View.OnClickListener {
	private final Joke joke;
	final JokeAdapter adapter;

	JokeShareClickListener(JokeAdapter adapter, Joke joke) {
		this.adapter = adapter;
		this.joke = joke;
	}

	@Override
	public void onClick(View v) {
		// The adapter's context must be an Activity, or the cast throws ClassCastException. Every
		// space is removed first, so "a b" is shared as "ab".
		AppUtils.shareText((Activity) adapter.context, joke.getContent().replace(" ", ""));
	}
}
