/*
 * Caches the six child views of one downloading row, so getView looks them up once per inflated
 * view; the adapter stores it as the row's tag.
 */
package com.torbelor.zwy.module.downloadmanager;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class DownloadingViewHolder {
		
		DownloadingViewHolder(DownloadingListAdapter owner){
			this.owner = owner;
		}
		
		public ImageView imgIcon;
		
		public TextView txtName;
		
		public ProgressBar progressBar;
		
		public TextView txtProgress;
		
		public TextView txtStatus;
		
		public ImageView imgStatus;
		
		final DownloadingListAdapter owner;
	}
