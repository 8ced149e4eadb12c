/*
 * Runs one file download as a Runnable, streaming an HTTP body into a file from a resume offset
 * and saving progress and status through downloader.taskDao. The intent's type chooses between a
 * path that reports only to the listener and a path that also edits the shared downloadingItems
 * row and posts handler messages. Status 2 marks completion, 1 a cancel with its offset, and 3 a
 * failure. Other threads stop the loop by setting cancelled. Completion and the early failure
 * checks remove the task id from DownLoadingUtils.runningTasks.
 */
package com.torbelor.zwy.module.downloadmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torbelor.android.R;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.ContextLogger;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.HashMap;

/**
 * 下载任务
 */
public class DownloadTask2 implements Runnable {
	/**
	 * The persisted record; run reads category, fileId, fileName, startPos, id and position from
	 * it, and taskDao saves it.
	 */
	private DownloadTask task;
	/**
	 * Loop condition in run(); run sets it itself on cancel and on completion, which ends the read
	 * loop after the current chunk.
	 */
	public volatile boolean paused;
	/**
	 * Set from another thread, as DownloadingItemClickListener does, to ask for a stop; run then
	 * saves status 1 with the current offset and sets paused.
	 */
	public volatile boolean cancelled;
	/**
	 * Set at the end of run(), but the early returns for a missing stream or an unknown length
	 * leave it false.
	 */
	public boolean finished;
	/**
	 * Supplies context, downloadDir, taskDao, handler and deletePartialFile; for apk and oa tasks,
	 * run casts context to Activity and its application to GlobalApp.
	 */
	final DownLoadingUtils downloader;
	public Intent intent;
	/**
	 * Optional; run null-checks every call to it.
	 */
	private TaskEventListener listener;

	public DownloadTask2(DownLoadingUtils downLoadingUtils, DownloadTask t, Intent intent,
			Context context) {
		this.downloader = downLoadingUtils;
		this.task = t;
		this.intent = intent;
	}

	public void setListener(TaskEventListener listener) {
		this.listener = listener;
	}

	/**
	 * Downloads into downloader.downloadDir + task.fileName, resuming at task.startPos. The intent's
	 * "type" picks the branch: 's' reports only through the listener and taskDao, while 'd' also
	 * updates the row in downloadingItems and posts handler messages.
	 */
	@Override
	public void run() {
		LogUtils.logVerbose("info", "开始下载");
		RandomAccessFile randOut = null;
		InputStream inStream = null;
		HttpURLConnection conn = null;
		HashMap<String, Object> data = null;
		String url = "";
		// A missing extra gives 'a', which matches neither branch, so run downloads nothing and
		// only sets finished.
		char type = intent.getCharExtra("type", 'a');
		// Only the apk and oa categories build a URL here; both read the user's phone and id from
		// GlobalApp.
		if ("apk".equals(task.category)) {
			url = XmlWrapper.downapk(
					((GlobalApp) ((Activity) downloader.context)
							.getApplication()).userPhone,
					((GlobalApp) ((Activity) downloader.context)
							.getApplication()).userId, downloader.context);
			LogUtils.logDebug("wk", "下载apk xml = " + url);
		} else if ("oa".equals(task.category)) {
			String phone = ((GlobalApp) ((Activity) downloader.context)
					.getApplication()).userPhone;
			String userid = ((GlobalApp) ((Activity) downloader.context)
					.getApplication()).userId;
			url = XmlWrapper.downoa(task.fileId, phone, userid);
		}
		if (type == 's') {
			try {
				{
					LogUtils.logDebug("downloadingtag", "a == 's'");
					// downloadDir is both the directory and the file name prefix, so it must end with a
					// path separator.
					File f = new File(downloader.downloadDir);
					if (!f.exists()) {
						f.mkdir();
					}
					// "rw" keeps existing bytes, so the part before task.startPos from an earlier
					// run survives.
					randOut = new RandomAccessFile(downloader.downloadDir + task.fileName,
							"rw");
					System.out.println("f---" + downloader.downloadDir);
					System.out.println("w---" + task.fileName);
					// Index 0 holds the connection and index 1 the body stream, which is null when
					// no stream was opened.
					Object[] target = HttpClientHelper.openDownloadStream(
							downloader.context, url, task.startPos);
					conn = (HttpURLConnection) target[0];
					if (target[1] == null) {
						ContextLogger.logVerbose(downloader.context, downloader.downloadDir
								+ task.fileName + "文件不存在", null);
						downloader.taskDao.saveDownloadTaskStatus(task, 3);
						DownLoadingUtils.runningTasks.remove(Integer.valueOf(task.id));
						return;
					}
					if (target[1] != null) {
						inStream = (InputStream) target[1];
						// getContentLength() returns -1 when the length is unknown, so the check
						// below also stops tasks whose size can't be read.
						long file_length = conn.getContentLength();
						if (file_length <= 0L) {
							ContextLogger.logVerbose(downloader.context, downloader.downloadDir
									+ task.fileName + "无法获取文件大小", null);
							downloader.taskDao.saveDownloadTaskStatus(task, 3);
							DownLoadingUtils.runningTasks.remove(Integer.valueOf(task.id));
							return;
						}
						// 续传时服务器只回 startPos 之后的部分
						file_length += task.startPos;
						randOut.seek(task.startPos);
						byte buffer[] = new byte[1024 * 10];
						// Counts bytes in the file, starting from the resume point.
						int offset = task.startPos;
						while (!paused) {
							int len = inStream.read(buffer, 0, buffer.length);
							if (len != -1) {
								offset += len;
								randOut.write(buffer, 0, len);
								// 100L makes the product long, so offset * 100 can't overflow int.
								// E.g. startPos 5000 and content length 15000 give file_length
								// 20000; after a 10240-byte read, offset is 15240 and progress is
								// 76.
								int progress = (int) (offset * 100L / file_length);
								downloader.taskDao.saveDownloadProgress(task,
										0, offset, progress);
								ContextLogger.logInfo(downloader.context, "文件"
										+ task.fileName + "下载进度--" + progress
										+ "%", null);
								if (listener != null) {
									listener.onProgress(progress);
								}
								// A cancel is seen only after a chunk is written, and the saved
								// offset includes that chunk, so a resume continues at the right
								// byte.
								if (cancelled) {
									downloader.taskDao.saveDownloadProgress(task,
											1, offset,
											progress);
									paused = true;
									ContextLogger.logVerbose(downloader.context,
											downloader.downloadDir + task.fileName
													+ "下载暂停", null);
								}

							} else {
								// A stream that ends early goes to the catch block, which marks
								// the task failed and deletes the partial file.
								throw new IOException("stream ended before the expected length");
							}

							// Reached after the last chunk; paused is set first, so this
							// completion step runs once.
							if (offset >= file_length) {
								paused = true;
								downloader.taskDao.saveDownloadTaskStatus(task, 2);
								if (DownLoadingUtils.runningTasks.size() > 0
										&& task != null) {
									DownLoadingUtils.runningTasks.remove(Integer.valueOf(task.id));
								}
								ContextLogger.logVerbose(downloader.context,
										downloader.downloadDir + task.fileName
												+ "下载完成", null);
								if (listener != null) {
									listener.onFileReady(downloader.downloadDir
											+ task.fileName);
									listener.notifyFinished(downloader.context);
									// The listener receives downloadDir as the move source and its
									// OA subfolder from FileHelper.getOaPath as the target.
									listener.moveFile(downloader.context, downloader.downloadDir,
										 FileHelper.getOaPath(downloader.downloadDir), task.fileName);
								}
							}
						}
					}

				}

			} catch (Exception e) {
				// On any failure: onError, status 3, removal from runningTasks, then deletePartialFile.
				e.printStackTrace();
				if (listener != null) {
					listener.onError();
				}
				downloader.taskDao.saveDownloadTaskStatus(task, 3);
				if (DownLoadingUtils.runningTasks.size() > 0 && task != null) {
					DownLoadingUtils.runningTasks.remove(Integer.valueOf(task.id));
				}
				downloader.deletePartialFile(downloader.downloadDir, task.fileName);

			} finally {
				// Runs after every outcome, including the early returns, so the stream, file and
				// connection are released.
				close(inStream, randOut, conn);
			}
		} else if (type == 'd') {
			try {
				{
					LogUtils.logDebug("downloadingtag", "a == 'd'");

					// task.position is set by DownloadingItemClickListener when the row is tapped.
					data = (HashMap<String, Object>) DownLoadingUtils.downloadingItems.get(task.position);

					randOut = new RandomAccessFile(downloader.downloadDir + task.fileName,
							"rw");
					Object[] target = HttpClientHelper.openDownloadStream(
							downloader.context, url, task.startPos);
					conn = (HttpURLConnection) target[0];
					if (target[1] == null) {
						ContextLogger.logVerbose(downloader.context, downloader.downloadDir
								+ task.fileName + "文件不存在", null);
						downloader.taskDao.saveDownloadTaskStatus(task, 3);
						data.put("downloading_show_status", "下载失败，请重新下载");
						data.put("downloading_status_img",
								R.drawable.downloading_start);
						// The 'd' branch sends message 4 for a missing stream and 3 for an unknown
						// length; unlike the 's' branch, both also reset the row and delete the
						// partial file.
						downloader.handler.sendEmptyMessage(4);
						DownLoadingUtils.runningTasks.remove(Integer.valueOf(task.id));
						downloader.deletePartialFile(downloader.downloadDir, task.fileName);
						return;
					}
					if (target[1] != null) {
						inStream = (InputStream) target[1];
						long file_length = conn.getContentLength();
						if (file_length <= 0L) {
							ContextLogger.logVerbose(downloader.context, downloader.downloadDir
									+ task.fileName + "无法获取文件大小", null);
							downloader.taskDao.saveDownloadTaskStatus(task, 3);
							data.put("downloading_show_status", "下载失败，请重新下载");
							data.put("downloading_status_img",
									R.drawable.downloading_start);
							downloader.handler.sendEmptyMessage(3);
							DownLoadingUtils.runningTasks.remove(Integer.valueOf(task.id));
							downloader.deletePartialFile(downloader.downloadDir, task.fileName);
							return;
						}
						// 续传时服务器只回 startPos 之后的部分
						file_length += task.startPos;
						randOut.seek(task.startPos);
						byte buffer[] = new byte[1024 * 10];
						int offset = task.startPos;
						// Starting at 0 means the first chunk always posts message 0.
						long showSystem = 0;
						while (!paused) {
							int len = inStream.read(buffer, 0, buffer.length);
							if (len != -1) {
								offset += len;

								randOut.write(buffer, 0, len);
								int progress = (int) (offset * 100L / file_length);
								data.put("downloading_show_progress", progress
										+ "");
								downloader.taskDao.saveDownloadProgress(task,
										0, offset, progress);
								// 每隔两秒刷新一次界面
								if (System.currentTimeMillis() - showSystem > 2000) {
									downloader.handler
											.sendEmptyMessage(0);
									showSystem = System.currentTimeMillis();
								}
								ContextLogger.logInfo(downloader.context, "文件下载进度--"
										+ progress + "%", null);
								if (cancelled) {
									downloader.taskDao.saveDownloadProgress(task,
											1, offset,
											progress);
									// Copies offset and progress into the row's stored task, so a
									// later resume from the list starts at the paused byte;
									// message 2 then redraws.
									DownloadTask t = (DownloadTask) data
											.get("db");
									t.startPos = offset;
									t.progress = progress;
									data.put("downloading_show_progress",
											progress + "");
									data.put("db", t);
									paused = true;
									downloader.handler
											.sendEmptyMessage(2);
									ContextLogger.logVerbose(downloader.context,
											downloader.downloadDir + task.fileName
													+ "下载暂停", null);
								}

							} else {
								throw new IOException("stream ended before the expected length");
							}
							if (offset >= file_length) {
								paused = true;
								data.put("downloading_show_status", "下载完成");
								// Setting the stored task's status to 2 makes a later tap in
								// DownloadingItemClickListener open the file instead of resuming
								// it.
								DownloadTask t = (DownloadTask) data.get("db");
								t.status = 2;
								data.put("db", t);
								downloader.taskDao.saveDownloadTaskStatus(task, 2);
								downloader.handler
										.sendEmptyMessage(1);
								if (DownLoadingUtils.runningTasks.size() > 0
										&& task != null) {
									DownLoadingUtils.runningTasks.remove(Integer.valueOf(task.id));
								}
								ContextLogger.logVerbose(downloader.context,
										downloader.downloadDir + task.fileName
												+ "下载完成", null);
								if (listener != null) {
									listener.onFileReady(downloader.downloadDir
											+ task.fileName);
									listener.notifyFinished(downloader.context);
									listener.moveFile(downloader.context, downloader.downloadDir,
										 FileHelper.getOaPath(downloader.downloadDir), task.fileName);
								}
							}
						}

					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				// The row reset, status 3 and message 5 carrying the exception happen only while
				// task.progress is below 100; the partial file is deleted and onError called in
				// either case.
				if (task.progress < 100) {
					task.status = 3;
					if (data != null) {
						data.put("downloading_show_status", "下载失败，请重新下载");
						data.put("downloading_status_img",
								R.drawable.downloading_start);
					}
					downloader.taskDao.saveDownloadTaskStatus(task, task.status);
					if (DownLoadingUtils.runningTasks.size() > 0 && task != null) {
						DownLoadingUtils.runningTasks.remove(Integer.valueOf(task.id));
					}
					downloader.handler.sendMessage(downloader.handler
							.obtainMessage(5, e));
				}
				downloader.deletePartialFile(downloader.downloadDir, task.fileName);
				if (listener != null) {
					listener.onError();
				}
			} finally {
				close(inStream, randOut, conn);
			}
		}
		// Reached after either branch ends or fails, but not after the early returns.
		finished = true;

	}

	/**
	 * The stream and the file close inside one try; disconnect sits outside it, so it runs even if
	 * a close throws.
	 */
	private static void close(InputStream inStream, RandomAccessFile randOut, HttpURLConnection conn) {
		try {
			if (inStream != null) {
				inStream.close();
			}
			if (randOut != null) {
				randOut.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (conn != null) {
			conn.disconnect();
		}
	}
}
