/*
 * Backs a contact list whose rows can be ticked. setData wraps each ZwyMember in an unselected
 * MemberSelection, moving the current user's entry to the front, and marks as selected every entry
 * whose member id is in selectedIds. getView binds the avatar, name and checkbox, and
 * CheckChangeListener writes ticks back into items and sends message 99 to the handler given to
 * the constructor. getCheckedMembers then collects the members of every selected entry, including
 * the locked ones.
 */
package com.torbelor.zwy.dialogue.contacts.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.DataListAdapter;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.dialogue.model.MemberSelection;
import com.torbelor.zwy.entity.ZwyMember;
import com.torbelor.zwy.module.zwy_address_book.cusview.MyCheckBox;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p>可勾选联系人的Adapter</p><br>
 *
 */
@SuppressLint("HandlerLeak")
public class CheckableContactAdapter extends DataListAdapter {

	private Activity activity;

	GlobalApp app;

	Handler handler;

	/**
	 * Read on each getView call, so a change shows only after the next refresh of the list.
	 */
	boolean hideCheckBoxes;

	CompoundButton.OnCheckedChangeListener checkListener = new CheckChangeListener(this);

	/**
	 * <p>已选择的成员ID列表（活动项）</p><br>
	 */
	ArrayList selectedIds;

	/**
	 * <p>所有成员列表</p><br>
	 */
	ArrayList items;

	/**
	 * <p>列表成员Adapter</p><br>
	 * 
	 * @param context
	 * @param app
	 * @param activity
	 * @param handler
	 */
	public CheckableContactAdapter(Context context, GlobalApp app,
			Activity activity, Handler handler) {
		super(context);
		this.app = app;
		this.activity = activity;
		selectedIds = new ArrayList();
		this.handler = handler;
		// With null data, setData only creates an empty items list, so getCount works before any
		// data is given.
		setData(null);
	}

	/**
	 * <p>实例化成员列表</p><br>
	 * 
	 * @param members
	 * @return
	 */
	private ArrayList wrapMembers(ArrayList members) {
		ArrayList items;
		if (members == null || members.isEmpty()) {
			items = new ArrayList();
		} else {
			items = new ArrayList();
			int len = members.size();

			// 循环加入成员
			for (int i = 0; i < len; i++) {
				ZwyMember member = (ZwyMember) members.get(i);
				// 把自己放在列表首位
				if (member.getMemberMobile().equals(app.userPhone)) {
					// Matched on mobile only. Example: [A, Me, B] becomes [Me, A, B]; if two
					// entries share the user's phone, the later one ends up first.
					items.add(0, new MemberSelection(member, false));
				} else {
					items.add(new MemberSelection(member, false));
				}
			}
		}
		return items;
	}

	/**
	 * <p>获取联系人信息</p><br>
	 * 
	 * @param position
	 * @return
	 */
	public MemberSelection getEntry(int position) {
		return (MemberSelection) items.get(position);
	}

	/**
	 * <p>获取已选择的成员ID列表</p><br>
	 * 
	 * @return
	 */
	public List getSelectedIds() {
		return selectedIds;
	}

	/**
	 * <p>重载DataListAdapter.setData()</p><br>
	 * 
	 * @param data
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void setData(ArrayList data) {
		if (items == null) {
			items = new ArrayList();
		}

		if (data != null) {
			// items is cleared and refilled in place, so a list got earlier through getItems stays
			// current. Null data changes nothing and skips the refresh.
			items.clear();
			items.addAll(wrapMembers(data));
			Iterator iterator = items.iterator();

			while (iterator.hasNext()) {
				MemberSelection selection = (MemberSelection) iterator.next();
				// 若属于已选择的成员，则将其状态置为已选择
				if (selectedIds.contains(selection.getMember().getMemberId())) {
					// Ids already in selectedIds come back marked selected, so setSelectedIds must
					// be called before setData for this to apply.
					selection.setSelected(true);
				}
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * <p>设置已选择的成员id，使其不可被勾选（不可操作）</p><br>
	 */
	public void setSelectedIds(List selectedIds) {
		if (this.selectedIds == null) {
			this.selectedIds = new ArrayList();
		}

		// Replaces the whole id list, but it neither rebuilds items nor refreshes the list.
		this.selectedIds.clear();
		this.selectedIds.addAll(selectedIds);
	}

	/**
	 * <p>是否隐藏复选框</p><br>
	 * 
	 * @param hideCheckBoxes
	 */
	public void setHideCheckBoxes(boolean hideCheckBoxes) {
		this.hideCheckBoxes = hideCheckBoxes;
	}

	public List getItems() {
		return items;
	}

	/**
	 * <p>获取已勾选的成员</p><br>
	 * 
	 * @return
	 */
	public List getCheckedMembers() {
		// Returns null when there are no items, and an empty list when items exist but none of
		// them is selected.
		if (items != null && !items.isEmpty()) {
			Iterator iterator = items.iterator();
			List list = new ArrayList();
			while (iterator.hasNext()) {
				MemberSelection selection = (MemberSelection) iterator.next();
				// 未被勾选，跳过
				if (!selection.isSelected()) {
					continue;
				}
				list.add(selection.getMember());
			}
			return list;
		} else {
			return null;
		}
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return getEntry(position);
	}

	/**
	 * <p>重写DataListAdapter.getView()实现</p>
	 * 
	 * @param position
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckableHolder holder = null;
		if (convertView == null) {
			// 加载布局
			convertView = View
					.inflate(context, R.layout.dialogue_contacts_item, null);
			// 初始化通讯录成员显示组件
			holder = new CheckableHolder(this);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.dialogue_contacts_item_avatar);
			holder.name = (TextView) convertView
					.findViewById(R.id.dialogue_contacts_item_name);
			holder.checkBox = (MyCheckBox) convertView
					.findViewById(R.id.dialogue_contacts_item_checkbox);
			convertView.setTag(holder);
		} else {
			// Get holder from convertView
			holder = (CheckableHolder) convertView.getTag();
		}

		// 加载头像
		MemberSelection selection = (MemberSelection) items.get(position);
		if (!StringUtils.isEmpty(selection.getMember().getAvatar())) {
			AppUtils.loadImageWithType(context, selection.getMember()
					.getAvatar(), holder.avatar, 0);
		} else {
			AppUtils.loadAvatar(activity, holder.avatar, selection.getMember()
					.getMemberMobile(), selection.getMember().getEccode(), true);
		}

		// 加载通讯录成员名
		if (!StringUtils.isEmpty(selection.getMember().getMemberName())) {
			holder.name.setText(selection.getMember().getMemberName());
		} else {
			// An empty name is set explicitly so a recycled row does not keep an earlier member's
			// name.
			holder.name.setText("");
		}

		// 初始化复选框状态
		holder.checkBox.setArg0(position);
		// Rows whose member id is in selectedIds are locked ticked and disabled. Other rows mirror
		// their MemberSelection and report changes to checkListener, which finds the row by the
		// index that setArg0 has just stored.
		if (selectedIds.contains(selection.getMember().getMemberId())) {
			holder.checkBox.setChecked(true);
			holder.checkBox.setEnabled(false);
		} else {
			holder.checkBox.setEnabled(true);
			holder.checkBox.setChecked(selection.isSelected());
			holder.checkBox.setOnCheckedChangeListener(checkListener);
		}

		// 是否隐藏复选框
		if (hideCheckBoxes) {
			holder.checkBox.setVisibility(View.GONE);
		} else {
			holder.checkBox.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

}
