/*
 * When a joke's like area is clicked, sends a praise or unpraise request for it.
 * JokeAdapter.requesting serves as a gate shared by all rows.
 */
package com.torbelor.zwy.information.adapter;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.torbelor.zwy.information.joke.PraiseTaskLauncher;
import com.torbelor.zwy.information.model.Joke;

class JokeLikeClickListener implements View.OnClickListener{
	
	private final Joke joke;
	private final ImageView likeImage;
	final JokeAdapter adapter;
	
	JokeLikeClickListener(JokeAdapter adapter, Joke joke, ImageView likeImage) {
		this.adapter = adapter;
		this.joke = joke;
		this.likeImage = likeImage;
	}
	
	@Override
	public void onClick(View v) {
		// The handler is built even when the click is then ignored.
		Handler likeHandler = adapter.createLikeHandler(joke, likeImage);
		// Clicks are ignored while another request is pending. Only JokeLikeHandler restores the
		// flag, when a reply arrives.
		if (adapter.requesting) {
			adapter.requesting = false;
			if (joke.isPraised()) { // 若已经点过赞则取消
				PraiseTaskLauncher.submitPraise(joke.getId(), adapter.context, likeHandler, adapter.app, 2);
			} else {
				PraiseTaskLauncher.submitPraise(joke.getId(), adapter.context, likeHandler, adapter.app, 1);
			}
		}
	}
}
