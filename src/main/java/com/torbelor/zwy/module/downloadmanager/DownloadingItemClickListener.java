/*
 * Handles a tap on a downloading row by its stored task's status: a running task is paused, a
 * paused one is resumed through an add-task broadcast, and a finished one is opened and dropped
 * from the list. It edits the shared DownLoadingUtils.downloadingItems and runningTasks, then
 * refreshes the adapter and sends a status broadcast.
 */
package com.torbelor.zwy.module.downloadmanager;

import android.view.View;
import android.widget.AdapterView;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.ToastUtils;

import java.util.HashMap;

/**
 * 正在下载列表
 */
class DownloadingItemClickListener implements AdapterView.OnItemClickListener {
	final MainDownLoadManager manager;

	DownloadingItemClickListener(MainDownLoadManager manager) {
		this.manager = manager;

	}

	@Override
	public void onItemClick(@SuppressWarnings("rawtypes") AdapterView parent, View view,
			int position, long id) {
		try {
			HashMap<String, Object> data = (HashMap<String, Object>) DownLoadingUtils.downloadingItems.get(position);
			DownloadTask t = (DownloadTask) data.get("db");
			// Saved so that DownloadTask2's 'd' branch can find this row in downloadingItems.
			t.position = position;
			int status = t.status;
			System.out.println("status--" + status);
			Integer taskId = t.id;
			switch (status) {
				case 0 : {// 正在下载
					t.status = 1;
					data.put("downloading_show_status", "已暂停");
					data.put("downloading_status_img", R.drawable.downloading_start);

					data.put("db", t);
					DownLoadingUtils.adapter.notifyDataSetChanged();
					DownLoadingUtils.sendStatusBroadcast(manager);
					DownloadTask2 downloadTask = (DownloadTask2) DownLoadingUtils.runningTasks
							.get(taskId);
					if (downloadTask != null) {
						// The running DownloadTask2 sees cancelled after its current chunk, saves
						// its offset and stops; the id is removed here because that cancel path
						// does not remove it.
						downloadTask.cancelled = true;
						DownLoadingUtils.runningTasks.remove(taskId);
					}
				}
				break;
				case 1 : {// 暂停
					// At most three tasks run at once; a fourth resume shows a toast and leaves
					// the task paused.
					if (DownLoadingUtils.runningTasks.size() >= 3) {
						ToastUtils.showToast(manager, manager.getString(R.string.download_task_to_many));
					} else {
						manager.downloadingUtils.sendAddTaskBroadcast(manager.downloadingUtils.context,
								t);
					}
				}
				break;
				case 2 : {
					String path = manager.getDownloadDir();
					if (path != null) {
						DownLoadedUtils.openFile(manager, path, t.fileName);
						DownLoadingUtils.downloadingItems.remove(position);
						DownLoadingUtils.adapter.notifyDataSetChanged();
						DownLoadingUtils.sendStatusBroadcast(manager);
					}

				}
					break;
				default :
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
