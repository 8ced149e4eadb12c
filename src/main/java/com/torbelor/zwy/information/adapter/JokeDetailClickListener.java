/*
 * Opens JokeDetailActivity for one joke. The joke object and its one-based position go in as
 * intent extras, so row 0 sends 1.
 */
package com.torbelor.zwy.information.adapter;

import android.content.Intent;
import android.view.View;

import com.torbelor.zwy.information.joke.JokeDetailActivity;
import com.torbelor.zwy.information.model.Joke;

class JokeDetailClickListener implements View.OnClickListener {
	private final int position;
	private final Joke joke;
	final JokeAdapter adapter;

	JokeDetailClickListener(JokeAdapter adapter, int position, Joke joke) {
		this.adapter = adapter;
		
		this.position = position;
		this.joke = joke;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("position", position + 1);
		intent.putExtra("jokeModel", joke);
		// The target class is resolved with the adapter's context, but the activity is started
		// through the adapter's JokeActivity.
		intent.setClass(adapter.context, JokeDetailActivity.class);
		adapter.activity.startActivity(intent);
	}
}
