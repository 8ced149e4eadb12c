/*
 * Shows a list of Joke items. Each row has text, an optional picture, praise and comment counts,
 * and a face icon that shows whether the joke is praised. getView binds a row through
 * JokeViewHolder and attaches three listeners: JokeLikeClickListener for praise,
 * JokeDetailClickListener to open details, and JokeShareClickListener to share the text. All rows
 * share the requesting flag. A like click sets it false before sending a request, and
 * JokeLikeHandler sets it back to true when any reply arrives, so only one praise request is
 * pending at a time.
 */
package com.torbelor.zwy.information.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.information.joke.JokeActivity;
import com.torbelor.zwy.information.model.Joke;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.StringUtils;

import java.util.List;

/**
 * 笑话列表适配器
 */
@SuppressLint("HandlerLeak")
public class JokeAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied. setList replaces it and refreshes the view.
	 */
	private List list;
	Context context;
	GlobalApp app;
	/**
	 * Gate for praise requests across all rows; true means a new request may be sent.
	 */
	Boolean requesting = true;
	/**
	 * JokeDetailClickListener uses this to start the detail screen.
	 */
	JokeActivity activity;

	public JokeAdapter(Context context, List list, GlobalApp app,
			JokeActivity activity) {
		this.context = context;
		this.list = list;
		this.app = app;
		this.activity = activity;
	}

	/**
	 * A new handler is made for each click, bound to the clicked joke and its face icon so the
	 * reply updates that row.
	 */
	final Handler createLikeHandler(Joke joke, ImageView likeImage) {
		return new JokeLikeHandler(this, joke, likeImage);
	}

	private void setLikeClickListener(LinearLayout like, Joke joke,
			ImageView likeImage) {
		like.setOnClickListener(new JokeLikeClickListener(this, joke, likeImage));
	}

	public void setList(List list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Joke joke = (Joke) list.get(position);
		JokeViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new JokeViewHolder(this);
			view = LayoutInflater.from(context).inflate(
					R.layout.information_joke_item, null);
			viewHolder.title = (TextView) view
					.findViewById(R.id.joke_item_title);
			viewHolder.picture = (ImageView) view
					.findViewById(R.id.joke_item_pic);
			viewHolder.goodCount = (TextView) view
					.findViewById(R.id.joke_good_count);
			viewHolder.plCount = (TextView) view.findViewById(R.id.joke_pl_count);
			viewHolder.goodLayout = (LinearLayout) view
					.findViewById(R.id.joke_good_linear);
			viewHolder.plLayout = (LinearLayout) view
					.findViewById(R.id.joke_pl_linear);
			viewHolder.otherLayout = (LinearLayout) view
					.findViewById(R.id.joke_other_linear);
			viewHolder.face = (ImageView) view.findViewById(R.id.joke_face_image);
			view.setTag(viewHolder);
		} else {
			viewHolder = (JokeViewHolder) view.getTag();
		}
		viewHolder.title.setText(joke.getContent());
		// Rows are recycled, so the picture view must be hidden explicitly when a joke has no
		// picture. Otherwise an earlier joke's image could stay visible.
		if (!(StringUtils.isEmpty(joke.getPicUrl()))) {
			viewHolder.picture.setVisibility(View.VISIBLE);
			AppUtils.loadImageWithType(context, joke.getPicUrl(),
					viewHolder.picture, 1);	
		} else {
			viewHolder.picture.setVisibility(View.GONE);
		}

		viewHolder.goodCount.setText(String.valueOf(joke.getPraise()));
		viewHolder.plCount.setText(String.valueOf(joke.getCommentCount()));
		// The face icon is set on every bind for the same recycling reason.
		if (joke.isPraised()) {
			viewHolder.face
					.setBackgroundResource(R.drawable.joke_z_face_pressed);
		} else {
			viewHolder.face.setBackgroundResource(R.drawable.joke_z_face_normal);
		}
		// Listeners are created anew on each bind, so they refer to the joke now shown in this
		// recycled row and not to an earlier one.
		setLikeClickListener(viewHolder.goodLayout, joke, viewHolder.face); // 设置点赞监听
		viewHolder.plLayout.setOnClickListener(new JokeDetailClickListener(this, position, joke));
		viewHolder.otherLayout.setOnClickListener(new JokeShareClickListener(this, joke));

		return view;
	}
}
