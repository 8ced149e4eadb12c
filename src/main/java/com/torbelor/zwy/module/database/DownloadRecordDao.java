/*
 * Reads and writes download task rows in the zwy table through one shared instance, taking the
 * caller's open database on every call. Reads turn each row into a DownloadTask and skip rows
 * whose status is 2. Each write wraps its single statement in a transaction. Any exception is
 * printed rather than thrown, and the statement is rolled back.
 */
package com.torbelor.zwy.module.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torbelor.zwy.module.downloadmanager.DownloadTask;

import java.util.ArrayList;

public class DownloadRecordDao {

	private DownloadRecordDao() {
	}

	private static DownloadRecordDao instance;

	/**
	 * Creates the instance lazily on the first call; later calls return the same object.
	 */
	public static DownloadRecordDao getInstance() {
		if (instance == null) {
			instance = new DownloadRecordDao();
		}
		return instance;
	}

	/**
	 * Both queries sort by id ascending, so queryFirst yields the lowest-id row with a status
	 * other than 2.
	 */
	private Cursor queryAll(SQLiteDatabase db) {
		return db.rawQuery(
				"select * from zwy where status !=2 order by id asc", null);

	}

	private Cursor queryFirst(SQLiteDatabase db) {
		return db.rawQuery(
				"select * from zwy where status !=2 order by id asc limit 1", null);

	}

	/**
	 * Returns every task whose status is not 2, except those whose file name ends in .apk. If an
	 * exception occurs mid-loop, such as a null dataname reaching endsWith, it is printed and the
	 * tasks read so far are returned.
	 */
	public ArrayList getDownloadList(SQLiteDatabase db) {
		ArrayList downloadTasks = new ArrayList();
		Cursor c = null;
		try {
			c = queryAll(db);
			DownloadTask task = null;
			while (c.moveToNext()) {
				task = new DownloadTask();
				task.id = c.getInt(c.getColumnIndex("id"));
				task.fileName = c.getString(c.getColumnIndex("dataname"));
				task.category = c.getString(c.getColumnIndex("down_type"));
				task.startPos = c.getInt(c.getColumnIndex("start_pos"));
				task.endPos = c.getInt(c.getColumnIndex("end_pos"));
				task.progress = c.getInt(c.getColumnIndex("compelete_size"));
				task.status = c.getInt(c.getColumnIndex("status"));
				task.fileId=c.getString(c.getColumnIndex("fileid"));
				if (task.fileName.endsWith(".apk")) {
					continue;
				}
				downloadTasks.add(task);
			}
		} catch (Exception e) {
			System.out.println("政务易下载:记录查询失败" + e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return downloadTasks;
	}

	public void deleteById(int id, SQLiteDatabase db) {
		try {
			// endTransaction without a prior setTransactionSuccessful rolls back, so a failed
			// delete leaves the table unchanged.
			db.beginTransaction();
			db.delete("zwy", "id = ?", new String[] { String.valueOf(id) });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			System.out.println("政务易下载:记录更新失败" + e);
		} finally {
			db.endTransaction();
		}

	}

	/**
	 * Only status, start_pos and compelete_size change; end_pos and the other columns keep their
	 * stored values. If no row has task.id, nothing changes and nothing is printed.
	 */
	public void updateProgress(DownloadTask task, int status, int start_pos,
			int compelete_size, SQLiteDatabase db) {
		try {
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("status", status);
			values.put("start_pos", start_pos);
			values.put("compelete_size", compelete_size);
			db.update("zwy", values, "id = ?",
					new String[] { String.valueOf(task.id) });

			db.setTransactionSuccessful();
		} catch (Exception e) {
			System.out.println("政务易下载:记录更新失败" + e);
		} finally {
			db.endTransaction();
		}

	}

	public void updateStatus(DownloadTask task, int status, SQLiteDatabase db) {
		try {
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("status", status);
			db.update("zwy", values, "id = ?",
					new String[] { String.valueOf(task.id) });

			db.setTransactionSuccessful();
		} catch (Exception e) {
			System.out.println("政务易下载:记录更新失败" + e);
		} finally {
			db.endTransaction();
		}
	}

	public void insert(DownloadTask task, SQLiteDatabase db) {
		try {
			db.beginTransaction();
			// The leading null fills the first column and the eight arguments fill the rest in the
			// table's column order, so the statement depends on that order. task.id is never
			// written.
			db.execSQL("insert into zwy values(null,?,?,?,?,?,?,?,?)",
					new Object[] { task.category, task.startPos, task.endPos,
							task.progress, task.url, task.status,
							task.fileName, task.fileId });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			System.out.println("政务易下载:记录插入失败" + e);
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * With limit 1 the loop runs at most once. The result is null when every row has status 2 or
	 * the table is empty.
	 */
	public DownloadTask getFirstDownload(SQLiteDatabase db) {
		DownloadTask task = null;
		Cursor c = null;
		try {
			c = queryFirst(db);
			while (c.moveToNext()) {
				task = new DownloadTask();
				task.id = c.getInt(c.getColumnIndex("id"));
				task.fileName = c.getString(c.getColumnIndex("dataname"));
				task.category = c.getString(c.getColumnIndex("down_type"));
				task.startPos = c.getInt(c.getColumnIndex("start_pos"));
				task.endPos = c.getInt(c.getColumnIndex("end_pos"));
				task.progress = c.getInt(c.getColumnIndex("compelete_size"));
				task.status = c.getInt(c.getColumnIndex("status"));
				task.fileId=c.getString(c.getColumnIndex("fileid"));
			}
		} catch (Exception e) {
			System.out.println("政务易下载:记录查询失败" + e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return task;
	}

}
