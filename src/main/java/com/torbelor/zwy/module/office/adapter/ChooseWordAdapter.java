/*
 * Shows a list of FrequentWord items as one text line per row, using each item's content. The list
 * is held by reference and replaced through setWords, which turns null into an empty list. getView
 * recycles rows by keeping a ChooseWordViewHolder as each row view's tag.
 */
package com.torbelor.zwy.module.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.entity.FrequentWord;

import java.util.ArrayList;

/**
 *选择常用语列表显示适配器
 */
public class ChooseWordAdapter extends BaseAdapter {
	
	/**
	 * Holds the item of the row bound most recently by getView, and is overwritten on every call.
	 */
	private FrequentWord current;
	
	private ArrayList words;
	
	private LayoutInflater inflater;
	
	private Context context;
	/**
	 * 创建实例
	 * @param context
	 */
	public ChooseWordAdapter(Context context,ArrayList words) {
		setWords(words);
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * Keeps the caller's list itself, not a copy, so later changes to it appear when the list view
	 * redraws.
	 */
	public void setWords(ArrayList words) {
		if(null == words) {
			this.words = new ArrayList();
		} else {
			this.words = words;
		}
	}

	public int getCount() {
		// words is an empty list when the adapter was given a null list. The count is then 0, and
		// getView is never called.
		return null == words ? 0 : words.size();
	}

	public Object getItem(int position) {
		return null == words ? null : (FrequentWord)words.get(position);
	}

	public long getItemId(int position) {
		// Ids are positions, so they shift when items are added or removed.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ChooseWordViewHolder holder;
		if(null == convertView) {
			convertView = inflater.inflate(R.layout.ap_choose_word, null);
			holder = new ChooseWordViewHolder(this);
			holder.wordView = (TextView) convertView.findViewById(R.id.ap_cw_word_tv);
			convertView.setTag(holder);
		} else {
			holder = (ChooseWordViewHolder) convertView.getTag();
		}
		current = (FrequentWord)words.get(position);
		holder.wordView.setText(current.getContent());
			
		return convertView;
	}

}
