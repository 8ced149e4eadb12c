/*
 * Applies changes made in JokeDetailActivity to the matching row of JokeActivity's list. A praise
 * broadcast sets the joke's praise count and praised flag, and a comment broadcast sets its
 * comment count. Both use the sent position minus one as the list index, then hand the list back
 * to the adapter.
 */
package com.torbelor.zwy.information.joke;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torbelor.zwy.information.model.Joke;

public class JokeActivity$JokeRefurbishReceiver extends BroadcastReceiver {
	final JokeActivity activity;

	public JokeActivity$JokeRefurbishReceiver(JokeActivity paramJokeActivity) {
		activity = paramJokeActivity;
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		int i = 0;
		int j = 0;
		String k = null;
		Bundle localBundle = paramIntent.getExtras();
		if (paramIntent.getAction().equals(JokeActivity.refurbishGoodAction)) {
			i = localBundle.getInt("position");
			j = localBundle.getInt("praise");
			k = localBundle.getString("ispraised");
			((Joke) activity.jokes.get(i - 1)).setPraise(j);
			((Joke) activity.jokes.get(i - 1)).setPraised(Boolean.parseBoolean(k));
		} else if (paramIntent.getAction().equals(JokeActivity.refurbishCommentAction)) {
			i = localBundle.getInt("position");
			j = localBundle.getInt("size");
			((Joke) activity.jokes.get(i - 1)).setCommentCount(j);
		}
		// Runs after either action, so the adapter redraws with the updated joke.
		activity.adapter.setList(activity.jokes);
	}
}
