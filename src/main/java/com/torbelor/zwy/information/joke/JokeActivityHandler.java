package com.torbelor.zwy.information.joke;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

/**
 * Applies load-task results on the main thread. Tasks send what 0, with arg1 1 and the new jokes
 * as obj when jokes were loaded and 0 otherwise.
 */
class JokeActivityHandler extends Handler {
	final JokeActivity activity;

	JokeActivityHandler(JokeActivity paramSoftwarePageActivity) {
		this.activity = paramSoftwarePageActivity;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 0:
			// The first-load overlay is hidden only for what 0.
			activity.loadingLayout.setVisibility(View.GONE);
			switch (paramMessage.arg1) {
			case 0:
				// Every branch removes header and footer, ends the refresh and sets canLoad back
				// to true so the next load can run.
				activity.listView.removeFooterView(activity.footerView);
				activity.listView.removeHeaderView(activity.headerView);
				activity.adapter.notifyDataSetChanged();
				activity.listView.onRefreshComplete();
				activity.canLoad = true;
				break;
			case 1:
				// Appended here, so the list only changes together with the notification below.
				activity.jokes.addAll((List) paramMessage.obj);
				activity.listView.removeFooterView(activity.footerView);
				activity.listView.removeHeaderView(activity.headerView);
				activity.listView.onRefreshComplete();
				activity.adapter.notifyDataSetChanged();
				activity.canLoad = true;
				break;
			}
			break;
		case 1:
			switch (paramMessage.arg1) {
			case 0:
				activity.listView.removeHeaderView(activity.headerView);
				activity.listView.removeFooterView(activity.footerView);
				activity.listView.onRefreshComplete();
				activity.adapter.notifyDataSetChanged();
				activity.canLoad = true;
				break;
			case 1:
				activity.listView.removeHeaderView(activity.headerView);
				activity.listView.removeFooterView(activity.footerView);
				activity.listView.onRefreshComplete();
				activity.adapter.notifyDataSetChanged();
				activity.canLoad = true;
				break;
			}
			break;
		}
	}
}
