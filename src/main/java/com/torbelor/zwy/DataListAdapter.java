/*
 * Backs an Android list with a raw ArrayList that it holds by reference. setData swaps in a new
 * list and notifies observers, getCount and getItem read from the list, and each item id equals
 * its position.
 */
package com.torbelor.zwy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class DataListAdapter extends BaseAdapter{
	
	/**
	 * Stays null with the one-argument constructor, and getCount calls list.size(), so setData
	 * must run before the adapter is queried.
	 */
	protected ArrayList list = null;
	protected Context context = null;
	
	/**
	 * 构造器，必须设置上下文，设置成员变量context;
	 * @param context
	 */
	public DataListAdapter(Context context){
		this.context = context;
	}
	
	/**
	 * 构造函数，初始化数据集合
	 * @param context 上下文
	 * @param list 数据集合
	 */
	public DataListAdapter(Context context,ArrayList list){
		if(list!=null){
			this.list = list;
		}else{
			this.list = new ArrayList();
		}
		this.context = context;
	}
	
	/**
	 * 设置数据源集合
	 * @param list 数据源集合
	 */
	public void setData(ArrayList list){
		if(list!=null){
			this.list = list;
		}else{
			this.list = new ArrayList();
		}
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int pos) {
		return this.list.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		return null;
	}

}
