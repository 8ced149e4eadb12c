/*
 * Lists EC entries by name, with a checked box beside the row whose code equals selectedCode and
 * an unchecked box beside every other row. The array is copied into a list once, when the adapter
 * is built. setSelectedCode records the selected code and its position, and getView compares each
 * row's code with it on every redraw.
 */
package com.torbelor.zwy.module.login;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.entity.EcInfo;

import java.util.ArrayList;

public class EcListAdapter extends BaseAdapter
{
	Context context;
	ArrayList ecList;
	int textColor;
	String selectedCode;
	/**
	 * Keeps its previous value, 0 at first, when setSelectedCode finds no matching code.
	 */
	int selectedPosition;
	Drawable checkedDrawable;
	Drawable uncheckedDrawable;

	public EcListAdapter(Context context, EcInfo[] ecList, int textColor) {
		this.context = context;
		this.textColor = textColor;
		this.ecList = buildList(ecList);
		// The literal string "null" stands for no selection, so no row shows as checked until
		// setSelectedCode is called.
		this.selectedCode = "null";

		this.checkedDrawable = context.getResources().getDrawable(R.drawable.checkbox_check);
		this.uncheckedDrawable = context.getResources().getDrawable(R.drawable.checkbox_uncheck);
		// setCompoundDrawables uses each drawable's existing bounds, so the bounds are fixed here
		// at the drawable's minimum size; without them the icons would not appear.
		this.checkedDrawable.setBounds(0, 0, this.checkedDrawable.getMinimumWidth(), this.checkedDrawable.getMinimumHeight());
		this.uncheckedDrawable.setBounds(0, 0, this.uncheckedDrawable.getMinimumWidth(), this.uncheckedDrawable.getMinimumHeight());
	}

	private ArrayList buildList(EcInfo[] ecInfos)
	{
		ArrayList ecList = null;
		// A null or empty array leaves ecList null, so the adapter expects at least one EC.
		if ((ecInfos != null) && (ecInfos.length != 0))
		{
			ecList = new ArrayList();
			EcInfo[] arrayOfEcInfo = ecInfos; int i = arrayOfEcInfo.length; for (int j = 0; j < i; j++) { EcInfo ecInfo = arrayOfEcInfo[j];

				ecList.add(ecInfo);
			}
		}
		return ecList;
	}

	public String getSelectedCode()
	{
		return this.selectedCode;
	}

	public void setSelectedCode(String selectedCode) {
		this.selectedCode = selectedCode;
		// Scans every entry, so if two share the code, selectedPosition ends up at the last match.
		int i = 0; for (int j = this.ecList.size(); i < j; i++)
			if (selectedCode.equals(((EcInfo)this.ecList.get(i)).getEccode()))
				this.selectedPosition = i;
	}

	public int getSelectedPosition()
	{
		return this.selectedPosition;
	}

	@Override
	public int getCount()
	{
		return this.ecList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.ecList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		EcInfo info = (EcInfo)this.ecList.get(position);
		EcViewHolder holder;
		if (convertView == null) {
			holder = new EcViewHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(R.layout.autologinlistview_item, null);
			holder.textView = ((TextView)convertView.findViewById(R.id.autologlistview_item));
			convertView.setTag(holder);
		} else {
			holder = (EcViewHolder)convertView.getTag();
		}
		holder.textView.setText(info.getEcname());
		holder.textView.setTextColor(this.textColor);
		// Rows are matched by EC code rather than by position, so the check mark follows the
		// selected code even if positions shift.
		if (info.getEccode().equals(this.selectedCode)) {
			holder.textView.setCompoundDrawables(this.checkedDrawable, null, null, null);
		}
		else {
			holder.textView.setCompoundDrawables(this.uncheckedDrawable, null, null, null);
		}
		return convertView;
	}
}
