/*
 * Saves to the database, on a pool thread, the first joke in the list whose picture URL is not
 * empty, then returns. A null or empty list, or one with no such joke, saves nothing.
 */
package com.torbelor.zwy.information.joke;

import com.torbelor.zwy.information.model.Joke;
import com.torbelor.zwy.utils.StringUtils;

class JokeSyncTask implements Runnable {
	final JokeActivity activity;

	JokeSyncTask(JokeActivity paramSoftwarePageActivity) {
		this.activity = paramSoftwarePageActivity;
	}

	@Override
	public void run() {
		if (activity.jokes != null && activity.jokes.size() > 0) {
			for (int i = 0; i < activity.jokes.size(); i++) {
				if (!StringUtils.isEmpty(((Joke) activity.jokes.get(i)).getPicUrl())) {
					activity.app3.databaseHelper.saveJoke((Joke) activity.jokes.get(i));
					return;
				}
			}


		}
	}
}
