package com.torbelor.zwy.module.downloadmanager;

import android.content.Context;

/**
 * Callbacks for download events: removal by id, data change, tips, notifications and errors.
 */
public abstract interface TaskEventListener
{
  public abstract void onTaskRemoved(int taskId);

  public abstract void onDataChanged();

  public abstract void showTip(Context context);

  public abstract void showNotification(Context context, String title, String text, String info);

  public abstract void onError(String message);
}
