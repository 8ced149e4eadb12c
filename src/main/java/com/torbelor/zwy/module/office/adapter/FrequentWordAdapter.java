/*
 * Lists FrequentWord items, each row with edit and delete icons, and reports icon taps to the
 * Handler given at construction. getView binds the word text, then attaches new listeners that
 * carry the row position. The listeners read the package-visible handler field and post a message
 * whose what is the action and whose arg1 is the position.
 */
package com.torbelor.zwy.module.office.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.entity.FrequentWord;

import java.util.ArrayList;

/**
 *常用语管理的列表显示适配器
 */
public class FrequentWordAdapter extends BaseAdapter {
	
	private FrequentWord current;
	
	private ArrayList words;
	
	private LayoutInflater inflater;
	
	private Context context;
	
	/**
	 * May be null, in which case the listeners ignore clicks.
	 */
	Handler handler;
	/**
	 * 创建实例
	 * @param context
	 */
	public FrequentWordAdapter(Context context,ArrayList words,Handler handler) {
		setWords(words);
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.handler=handler;
	}
	
	/**
	 * Keeps the caller's list, not a copy.
	 */
	public void setWords(ArrayList words) {
		if(null == words) {
			this.words = new ArrayList();
		} else {
			this.words = words;
		}
	}

	public int getCount() {
		// A null list passed to setWords is replaced by an empty one. The count is then 0, and
		// getView is never asked for a row.
		return null == words ? 0 : words.size();
	}

	public Object getItem(int position) {
		return null == words ? null : (FrequentWord)words.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		FrequentWordViewHolder holder;
		if(null == convertView) {
			convertView = inflater.inflate(R.layout.ap_frequent_word, null);
			holder = new FrequentWordViewHolder(this);
			holder.wordView = (TextView) convertView.findViewById(R.id.ap_fw_word_tv);
			holder.editView = (ImageView) convertView.findViewById(R.id.ap_fw_edit_iv);
			holder.deleteView = (ImageView) convertView.findViewById(R.id.ap_fw_del_iv);
			convertView.setTag(holder);
		} else {
			holder = (FrequentWordViewHolder) convertView.getTag();
		}
		current = (FrequentWord)words.get(position);
		
		holder.wordView.setText(current.getContent());
		// 消息类型：1 编辑，0 删除
		holder.editView.setOnClickListener(new FrequentWordEditListener(this,1,position));
		holder.deleteView.setOnClickListener(new FrequentWordDeleteListener(this,0,position));		
		return convertView;
	}

}
