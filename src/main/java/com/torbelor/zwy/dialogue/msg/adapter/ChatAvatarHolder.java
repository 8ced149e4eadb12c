/*
 * Caches the avatar, name and delete badge views of one grid cell; ChatAvatarAdapter stores it as
 * the cell's tag and reuses it on recycling.
 */
package com.torbelor.zwy.dialogue.msg.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ChatAvatarHolder {

	ImageView avatar;
	TextView name;
	View deleteIcon;

	private final ChatAvatarAdapter adapter;

	ChatAvatarHolder(ChatAvatarAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
