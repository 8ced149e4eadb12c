package com.torbelor.zwy.module.downloadmanager;

import android.content.Context;

/**
 * Callbacks of a running download: progress, file ready, finished, moving the file and errors.
 */
public abstract interface TaskEventListener
{
  public abstract void onProgress(int progress);

  public abstract void onFileReady(String path);

  public abstract void notifyFinished(Context context);

  public abstract void moveFile(Context context, String source, String to, String fileName);

  public abstract void onError();
}
