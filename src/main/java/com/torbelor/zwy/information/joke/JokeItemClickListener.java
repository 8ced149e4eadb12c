/*
 * Opens JokeDetailActivity for a tapped row, passing the row position and the Joke itself as
 * extras.
 */
package com.torbelor.zwy.information.joke;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torbelor.zwy.information.model.Joke;

class JokeItemClickListener implements AdapterView.OnItemClickListener {
	final JokeActivity activity;

	JokeItemClickListener(JokeActivity paramSoftwarePageActivity) {
		activity = paramSoftwarePageActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
		// Positions run one ahead of list indices, so position 1 reads jokes.get(0); the unshifted
		// position goes into the intent.
		Joke localArticle2 = (Joke) activity.jokes.get(paramInt - 1);
		Intent localIntent = new Intent();
		localIntent.putExtra("position", paramInt);
		localIntent.putExtra("jokeModel", localArticle2);
		localIntent.setClass(activity, JokeDetailActivity.class);
		activity.startActivityForResult(localIntent, 1);
	}
}
