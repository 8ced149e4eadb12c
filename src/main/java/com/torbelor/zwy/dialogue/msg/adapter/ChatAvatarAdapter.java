/*
 * Backs a grid of chat member avatars followed by action cells. setMembers copies the caller's
 * list into an internal one, and getCount adds the action cells. getView binds each cell: members
 * get an avatar, a shortened name and, in delete mode, a delete badge, while the remaining
 * positions show the add or delete icon. ChatAvatarHolder caches each cell's views on the recycled
 * view's tag.
 */
package com.torbelor.zwy.dialogue.msg.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.ZwyMember;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of chat members followed by action cells. The add cell is at index members.size(), and a
 * delete cell follows it when there are more than two members.
 */
@SuppressLint("HandlerLeak")
public class ChatAvatarAdapter extends BaseAdapter {

	Context context;

	/**
	 * Internal copy, filled only through setMembers; getCount and getView read it on every layout
	 * pass.
	 */
	List members;

	Resources resources;

	GlobalApp app;

	boolean deleteMode;

	private Activity activity;

	public ChatAvatarAdapter(Context context, List members, GlobalApp app,
			Activity activity) {
		this.context = context;
		this.app = app;
		this.activity = activity;
		resources = context.getResources();
		deleteMode = false;

		setMembers(members);

	}

	public List getMembers() {
		return this.members;
	}

	public void setMembers(List members) {
		if (this.members == null) {
			this.members = new ArrayList();
		}
		// Null or empty input returns before clearing, so the previous members stay and the grid
		// is not notified; an empty list cannot clear the grid through here.
		if (members == null || members.isEmpty()) {
			return;
		}
		this.members.clear();
		this.members.addAll(members);

		notifyDataSetChanged();
	}

	/**
	 * Only getView reads this flag, and nothing here notifies the grid, so a caller must refresh
	 * the grid for the badges to change.
	 */
	public void setDeleteMode(boolean b) {
		deleteMode = b;
	}

	public boolean isDeleteMode() {
		return deleteMode;
	}

	public int getCount() {

		int size = members.size();
		// More than two members adds both the add and delete cells; otherwise only the add cell is
		// added. Three members give 5 cells (add at 3, delete at 4), and two members give 3.
		if (size > 2) {
			size += 2;
		} else {
			size += 1;
		}
		return size;
	}

	public Object getItem(int position) {
		// Action cells have no backing member and return null.
		return position < members.size() ? members.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ChatAvatarHolder holder = null;

		if (convertView == null) {
			holder = new ChatAvatarHolder(this);
			convertView = View.inflate(this.context, R.layout.chat_avater_item,
					null);
			holder = new ChatAvatarHolder(this);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.chat_item_avatar);
			holder.name = (TextView) convertView
					.findViewById(R.id.chat_item_name);
			holder.deleteIcon = convertView
					.findViewById(R.id.chat_item_del_icon);
			convertView.setTag(holder);
		} else {
			holder = (ChatAvatarHolder) convertView.getTag();
		}

		// Position 0 is bound only when the grid is scrolled past its first row, or when child
		// count plus first visible position is 0, as before any child is laid out. Every later
		// position is bound on each call, and an unbound view is returned as it was.
		if ((position == 0 && ((GridView) parent).getFirstVisiblePosition() > 0)
				|| (parent.getChildCount() + ((GridView) parent)
						.getFirstVisiblePosition()) == position
				|| position > 0) {
			if (position < members.size()) {
				final ZwyMember member = (ZwyMember) members.get(position);
				holder.avatar.setImageResource(R.drawable.default_avatar);// 默认头像
				if (!StringUtils.isEmpty(member.getAvatar())) {
					AppUtils.loadImageWithType(this.context,
							member.getAvatar(), holder.avatar, 0);
				} else {
					AppUtils.loadAvatar(activity, holder.avatar,
							member.getMemberMobile(), member.getEccode(), true);
				}
				if (!StringUtils.isEmpty(member.getMemberName())) {
					// Names of 8 characters or more are cut to their first 8 plus an ellipsis, so
					// a 10-character name shows 8 characters and then the ellipsis.
					if (member.getMemberName().length() < 8) {
						holder.name.setText(member.getMemberName());
					} else {
						holder.name.setText(member.getMemberName().substring(0,
								8)
								+ "…");
					}

				} else {
					holder.name.setText("");
				}
				// The delete badge shows only in delete mode, and never on the cell whose mobile
				// matches app.userPhone.
				if ((deleteMode && !member.getMemberMobile().equals(
						app.userPhone))) {
					if (deleteMode) {
						holder.deleteIcon.setVisibility(View.VISIBLE);
					}

				} else {
					holder.deleteIcon.setVisibility(View.GONE);
				}

			} else if (position == members.size()) {
				holder.avatar.setImageResource(R.drawable.add_member);
				holder.name.setText(" ");
				holder.deleteIcon.setVisibility(View.GONE);
			} else {
				holder.avatar.setImageResource(R.drawable.delete_member);
				holder.name.setText(" ");
				holder.deleteIcon.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

}
