/*
 * Feeds an expandable template list. groupList holds one TemplateTypeInfo per group, and
 * childrenList holds, at the same index, an ArrayList of that group's TemplateTypeInfo children.
 * Group rows and child rows show only getTemplatename(). The two lists must keep the same length
 * and order, because child lookups index childrenList by group position.
 */
package com.torbelor.zwy.module.sms.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.entity.TemplateTypeInfo;

import java.util.ArrayList;

/**
 * 自定义模板列表Adapter
 */
public class TemplateExpandAdapter extends BaseExpandableListAdapter{

	private Context context = null;
	private LayoutInflater inflater;
	private ArrayList groupList = null;
	private ArrayList childrenList = null;
	
	
	/** 构造函数
	 * @param context 一般为某Activity的-this-
	 */
	public TemplateExpandAdapter(Context context,
			ArrayList groupStrs, ArrayList childrenBeans) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		// Null lists become empty ones here, so an adapter built without data reports zero groups.
		this.groupList = groupStrs != null ? groupStrs : new ArrayList();
		this.childrenList = childrenBeans != null ? childrenBeans : new ArrayList();
	}


	/**
	 * Stores the lists exactly as given and refreshes the view at once.
	 */
	public void setData(ArrayList groupStrs, ArrayList childrenBeans) {
		this.groupList = groupStrs;
		this.childrenList = childrenBeans;
		this.notifyDataSetChanged();
	}


	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((ArrayList) childrenList.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Child rows reuse convertView, so a recycled child view is simply refilled with the new
		// name.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.updateboard_group_item, null);
		}
		String name=((TemplateTypeInfo) ((ArrayList) childrenList.get(groupPosition))
				.get(childPosition)).getTemplatename();
		TextView text = (TextView) convertView.findViewById(R.id.updateboard_group_item_text);
		text.setText(name);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((ArrayList) childrenList.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	@SuppressLint("ResourceAsColor")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		// Group rows are inflated fresh on every call; convertView is not reused.
		String groupStr=((TemplateTypeInfo)groupList.get(groupPosition)).getTemplatename();
         
		View ll=LayoutInflater.from(context).inflate(R.layout.updateboard_group, null);
        TextView groupName=(TextView)ll.findViewById(R.id.updateboard_group_item_text);
        groupName.setText(groupStr);
		return ll;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, which shift when the data changes, so they are reported as not
		// stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean isEmpty() {
		// Reports non-empty even when there are zero groups.
		return false;
	}

	@Override 
	public void	onGroupCollapsed(int groupPosition){
		
	}
	
	@Override
	public void	onGroupExpanded(int groupPosition){
		
	}

}
