/*
 * Binds each row HashMap from the shared downloading list to a recycled row view. A row is
 * inflated once and its six child views are kept in a DownloadingViewHolder set as the view's tag,
 * which later calls reuse. Values are read under the same keys that loadDisplayItems writes, so
 * the two must change together.
 */
package com.torbelor.zwy.module.downloadmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torbelor.android.R;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("UseValueOf")
public class DownloadingListAdapter extends BaseAdapter{
	
	/**
	 * Held by reference, so rows added or removed elsewhere show after notifyDataSetChanged
	 * without a new adapter.
	 */
	private ArrayList items;

	private Context context;

	private LayoutInflater inflater;	
	
	public DownloadingListAdapter(Context context, ArrayList downlistItems) {
		this.items = downlistItems;
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
	}
	
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when rows before an item are removed.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadingViewHolder holder;
		View view = convertView;
		
		if(convertView == null){
			holder = new DownloadingViewHolder(this);
			view = this.inflater.inflate(R.layout.downmanger_loading_list, null);	
			holder.imgIcon = (ImageView)view.findViewById(R.id.downloading_view_img);
			holder.txtName = (TextView)view.findViewById(R.id.downloading_view_txt);
			holder.progressBar = (ProgressBar)view.findViewById(R.id.downloading_bar);
			holder.txtProgress = (TextView)view.findViewById(R.id.downloading_show_progress);
			holder.txtStatus = (TextView)view.findViewById(R.id.downloading_show_status);
			holder.imgStatus = (ImageView)view.findViewById(R.id.downloading_status_img);
			view.setTag(holder);
		}else{
			holder = (DownloadingViewHolder)view.getTag();
		}
		
		// An error from a missing or mistyped key, such as a row without status text, is printed,
		// and the view is returned with whatever was already bound.
		try{
			HashMap hashMap = (HashMap) items.get(position);
			holder.imgIcon.setBackgroundResource((Integer)hashMap.get("downloading_view_img"));
			holder.txtName.setText((String)hashMap.get("downloading_view_txt"));
			holder.txtStatus.setText((String)hashMap.get("downloading_show_status"));
			holder.progressBar.setMax(100);
			DownloadTask downloadTask = (DownloadTask) hashMap.get("db");
			// The progress string is parsed back to an int: "42" fills 42 of the bar's 100.
			holder.progressBar.setProgress(new Integer((String) hashMap.get("downloading_show_progress")).intValue());
			holder.txtProgress.setText((String) hashMap.get("downloading_show_progress") + "%");
			holder.imgStatus.setBackgroundResource((Integer)hashMap.get("downloading_status_img"));
			// Because views are recycled, statuses 0 and 1 make both widgets visible again after a
			// row with status 2 has hidden them.
			if(downloadTask.status == 2){
				holder.progressBar.setVisibility(View.GONE);
				holder.imgStatus.setVisibility(View.GONE);
			}else if(downloadTask.status == 0){//下载状态下投放图片应为暂停状态
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.imgStatus.setVisibility(View.VISIBLE);
			}else  if(downloadTask.status == 1){//暂停状态下投放图片应为开始状态
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.imgStatus.setVisibility(View.VISIBLE);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return view;
	}
	
}
