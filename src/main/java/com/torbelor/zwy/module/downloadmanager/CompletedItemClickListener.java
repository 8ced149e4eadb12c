/*
 * Opens a finished download when its row is tapped: the tapped position indexes
 * manager.downloadedFiles, and that name is joined to the manager's download directory.
 */
package com.torbelor.zwy.module.downloadmanager;

import android.view.View;
import android.widget.AdapterView;

class CompletedItemClickListener implements AdapterView.OnItemClickListener {
	final MainDownLoadManager manager;

	CompletedItemClickListener(MainDownLoadManager manager) {
		this.manager = manager;

	}

	@Override
	public void onItemClick(@SuppressWarnings("rawtypes") AdapterView parent, View view,
			int position, long id) {
		DownLoadedUtils.openFile(manager, manager.getDownloadDir(),
				(String) manager.downloadedFiles.get(position));
	}

}
