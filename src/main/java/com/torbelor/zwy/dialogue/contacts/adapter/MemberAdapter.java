/*
 * Renders read-only member rows from the list given to the constructor, reusing the checkable row
 * layout with its checkbox hidden. Views are found once per inflated row and kept in a
 * MemberHolder tag. Each bind then loads the avatar, from the image URL if one is set or else
 * through loadAvatar by mobile and eccode, and sets the name.
 */
package com.torbelor.zwy.dialogue.contacts.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.DataListAdapter;
import com.torbelor.zwy.entity.ZwyMember;
import com.torbelor.zwy.module.zwy_address_book.cusview.MyCheckBox;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.StringUtils;

import java.util.ArrayList;

/**
 * <p>会话成员列表adapter</p><br>
 *
 */
@SuppressLint("HandlerLeak")
public class MemberAdapter extends DataListAdapter {

	private Activity activity;

	/**
	 * <p>构造</p><br>
	 * 
	 * @param context
	 * @param list
	 */
	public MemberAdapter(Context context, ArrayList list, Activity act) {
		super(context, list);
		this.activity = act;
	}

	/**
	 * <p>重写BaseAdapter.getView()实现</p>
	 * 
	 * @param position
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		MemberHolder holder = null;
		if (convertView == null) {
			convertView = View
					.inflate(context, R.layout.dialogue_contacts_item, null);
			holder = new MemberHolder(this);
			// 头像
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.dialogue_contacts_item_avatar);
			// 姓名
			holder.name = (TextView) convertView
					.findViewById(R.id.dialogue_contacts_item_name);
			// 复选框
			holder.checkBox = (MyCheckBox) convertView
					.findViewById(R.id.dialogue_contacts_item_checkbox);
			// Hidden only when the row is inflated; this adapter never makes it visible again, so
			// recycled rows keep it hidden.
			holder.checkBox.setVisibility(View.GONE);

			convertView.setTag(holder);
		} else {
			// Get holder from convertView
			holder = (MemberHolder) convertView.getTag();
		}

		// 设置头像
		ZwyMember member = (ZwyMember) list.get(position);
		if (!StringUtils.isEmpty(member.getAvatar())) {
			AppUtils.loadImageWithType(context, member.getAvatar(), holder.avatar, 0);
		} else {
			AppUtils.loadAvatar(activity, holder.avatar,
					member.getMemberMobile(), member.getEccode(), true);
		}

		// 设置姓名
		if (!StringUtils.isEmpty(member.getMemberName())) {
			holder.name.setText(member.getMemberName());
		} else {
			// An empty name is set explicitly so a recycled row does not show an earlier member's
			// name.
			holder.name.setText("");
		}

		return convertView;
	}

}
