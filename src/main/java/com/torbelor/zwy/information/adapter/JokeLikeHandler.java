/*
 * Applies the result of a praise request to one joke and its face icon, on the thread that created
 * the handler. It then reopens JokeAdapter's request gate.
 */
package com.torbelor.zwy.information.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.torbelor.android.R;
import com.torbelor.zwy.information.model.Joke;
import com.torbelor.zwy.utils.ToastUtils;
import com.torbelor.zwy.utils.xmlSAX.XmlPullParserCommonUtils;

class JokeLikeHandler extends Handler{
	private final Joke joke;
	private final ImageView likeImage;
	final JokeAdapter adapter;

	JokeLikeHandler(JokeAdapter adapter, Joke joke, ImageView likeImage) {
		this.adapter = adapter;
		this.joke = joke;
		this.likeImage = likeImage;
	}
	
	/**
	 * 从网络端回复点赞消息
	 */
	@Override
	public void handleMessage(Message msg) {
		// Code 100 adds one praise and marks the joke praised, so a count of 5 becomes 6. Code 102
		// removes one and unmarks it. Code 101 shows XmlPullParserCommonUtils.sErrMsg as a toast
		// and changes no count.
		switch (msg.what) {
		case 100: // 点赞
			joke.setPraise(joke.getPraise() + 1);
			likeImage.setBackgroundResource(R.drawable.joke_z_face_pressed);
			joke.setPraised(true);
			// Redraws the rows so the new count text appears.
			adapter.notifyDataSetChanged();
			break;
		case 101:
			ToastUtils.showToast(adapter.context, XmlPullParserCommonUtils.sErrMsg);
			break;
		case 102: // 取消点赞
			joke.setPraise(joke.getPraise() - 1);
			likeImage.setBackgroundResource(R.drawable.joke_z_face_normal);
			joke.setPraised(false);
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		
		// Reset for every message, including 101 and unknown codes, so a failed request does not
		// block later clicks.
		adapter.requesting = true;
		super.handleMessage(msg);
	}
}
