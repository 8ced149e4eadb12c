/*
 * Shows only the members whose MemberSelection is selected, as cells with the avatar above the
 * name. The constructor copies those members out of the given list into its own list. The first
 * time a cell is needed, getView builds it in code as a vertical LinearLayout and keeps its views
 * in a SelectedMemberHolder tag. The layout holds an avatar ImageView sized by the item_avatar
 * dimensions and a single-line, centered, white name TextView.
 */
package com.torbelor.zwy.dialogue.contacts.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.dialogue.model.MemberSelection;
import com.torbelor.zwy.entity.ZwyMember;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.DeviceUtils;
import com.torbelor.zwy.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p>已选择的成员列表的Adapter</p><br>
 *
 */
public class SelectedMemberAdapter extends BaseAdapter {
	
	private Context context;
	
	private List members;
	
	private Resources resources;

	/**
	 * <p>构造，加载已选择的成员列表</p><br>
	 * 
	 * @param context
	 * @param members
	 */
	public SelectedMemberAdapter(Context context, List members) {
		this.context = context;
		// Later changes to the MemberSelection flags do not reach this adapter.
		loadMembers(members);
		resources = context.getResources();
	}
	
	/**
	 * <p>加载已选择的成员列表</p><br>
	 * 
	 * @param allMembers
	 */
	private void loadMembers(List allMembers) {
		if (members == null) {
			members = new ArrayList();
		}
		
		members.clear();
		// Example: [A ticked, B not, C ticked] leaves members as [A, C], in the same order.
		for (Iterator iterator = allMembers.iterator(); iterator.hasNext();) {
			MemberSelection selection = (MemberSelection) iterator.next();
			if (selection.isSelected()) {
				members.add(selection.getMember());
			}
		}
	}
	
	public int getCount() {
		return members.size();
	}

	public Object getItem(int position) {
		return members.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across different member lists.
		return position;
	}

	/**
	 * <p>重写 android.widget.Adapter.getView() 实现</p>
	 * 
	 * @param position
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectedMemberHolder holder;
		if (convertView == null) {
			holder =  new SelectedMemberHolder(this);
			
			// 整个头像和名字布局
			holder.layout = new LinearLayout(context);
			LayoutParams params = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			holder.layout.setLayoutParams(params);
			holder.layout.setOrientation(LinearLayout.VERTICAL);
			
			// 头像布局
			holder.avatar = new ImageView(context);
			// 2 dp converted to pixels for this device's density.
			int padding = DeviceUtils.dpToPx(context, 2.0F);
			holder.avatar.setPadding(padding, padding, padding, padding);
			LayoutParams avatarParams = new LayoutParams(
					resources.getDimensionPixelSize(R.dimen.item_avatar_width),
					resources.getDimensionPixelSize(R.dimen.item_avatar_height));
			holder.avatar.setLayoutParams(avatarParams);
			
			// 姓名布局
			holder.name = new TextView(context);
			LayoutParams nameParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			holder.name.setLayoutParams(nameParams);
			// Capped at the avatar width, so a long name is cut with an ellipsis instead of
			// widening the cell.
			holder.name.setMaxWidth(resources.getDimensionPixelSize(R.dimen.item_avatar_width));
			holder.name.setSingleLine();
			holder.name.setGravity(Gravity.CENTER);
			holder.name.setEllipsize(TextUtils.TruncateAt.END);
			holder.name.setTextColor(resources.getColor(android.R.color.white));
			
			// 将头像和成员姓名添加到指定位置
			holder.layout.addView(holder.avatar, 0);
			// The avatar at index 0 and the name at index 1 put the name under the picture in the
			// vertical layout.
			holder.layout.addView(holder.name, 1);
			convertView = holder.layout;
			convertView.setTag(holder);
		} else {
			holder = (SelectedMemberHolder) convertView.getTag();
		}
		
		ZwyMember member = (ZwyMember) members.get(position);
		if (!StringUtils.isEmpty(member.getAvatar())) {
			AppUtils.loadImageWithType(context, member.getAvatar(), holder.avatar, 0);
		} else {
			// The cast requires the context given to the constructor to be an Activity.
			AppUtils.loadAvatar((Activity) context, holder.avatar, 
					member.getMemberMobile(), member.getEccode(), true);
		}
		holder.name.setText(((ZwyMember) members.get(position)).getMemberName());
		
		return convertView;
	}
}
