/*
 * Builds the rows for the option lists of the settings screen from a fixed array of names. Each
 * row is inflated once and its views are cached in an OptionViewHolder tag. The title is black
 * when enabled and grey when not, and when hasSecondLine is nonzero a second line shows the
 * matching entry of tipDescriptions. AvoidSettingActivity flips the enabled flag through
 * setEnabledState and then calls notifyDataSetChanged to redraw.
 */
package com.torbelor.zwy.menu.more.avoiddisturb.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbelor.android.R;

class TipOptionAdapter extends BaseAdapter {
	Context context;
	String[] options;
	/**
	 * Changed by setEnabledState; rows pick up the change only when they are next drawn, which is
	 * why notifyDataSetChanged follows each call.
	 */
	boolean enabled;
	/**
	 * 0 hides the subtitle; any other value shows it.
	 */
	int hasSecondLine;
	final AvoidSettingActivity activity;

	public TipOptionAdapter(AvoidSettingActivity activity, Context context,
			String[] strs, boolean enabledState, int hasSecondLine) {
		this.activity = activity;
		this.context = context;
		this.options = strs;
		this.enabled = enabledState;
		this.hasSecondLine = hasSecondLine;
	}

	public void setEnabledState(boolean enabledState) {
		this.enabled = enabledState;
	}

	/**
	 * 包含两行的列表（列表框2）读取titleText,subtitleText，不包含的读titleText，初次生成则生成控件缓存
	 * 之后均读取那个控件缓存，根据选项名设置文字;未开启功能时设置为灰色，第二行文字取自AvoidSettingActivity.tipDescriptions
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OptionViewHolder optionViewHolder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.avoidtipvoid_sp_textitem,
					null);
			optionViewHolder = new OptionViewHolder(this);
			optionViewHolder.titleText = (TextView) convertView
					.findViewById(R.id.asptt_text1);
			optionViewHolder.subtitleText = (TextView) convertView
					.findViewById(R.id.asptt_text2);
			convertView.setTag(optionViewHolder);
		} else {
			optionViewHolder = (OptionViewHolder) convertView.getTag();
		}
		String optionName = this.options[position];
		if (this.hasSecondLine == 0) {
			// The subtitle view exists in every inflated row, so it is hidden here rather than
			// left out of the layout.
			optionViewHolder.subtitleText.setVisibility(View.GONE);
			if (this.enabled) {
				optionViewHolder.titleText.setTextColor(this.context
						.getResources().getColor(R.color.text_black));
			} else {
				optionViewHolder.titleText.setTextColor(this.context
						.getResources().getColor(R.color.text_grey));
			}
			optionViewHolder.titleText.setText(optionName);
		} else {
			optionViewHolder.subtitleText.setVisibility(View.VISIBLE);
			if (this.enabled) {
				optionViewHolder.titleText.setTextColor(this.context
						.getResources().getColor(R.color.text_black));
			} else {
				optionViewHolder.titleText.setTextColor(this.context
						.getResources().getColor(R.color.text_grey));
			}
			optionViewHolder.titleText.setText(optionName);
			optionViewHolder.subtitleText
					.setText(AvoidSettingActivity.tipDescriptions[position]);
		}
		return convertView;
	}

	@Override
	public int getCount() {
		return this.options.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, rather than the option name.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
