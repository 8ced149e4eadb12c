/*
 * Tracks schedule server ids in schedule_main_table and writes only the id column. insert stores a
 * schedule's server id, getIds lists every stored id, and delete removes rows matching that id.
 */
package com.torbelor.zwy.module.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torbelor.zwy.module.schedule.entity.Schedule;

import java.util.ArrayList;
import java.util.List;

public class ScheduleMainDao {
    private ScheduleMainDao() {
    }

    private static ScheduleMainDao instance;

    public static ScheduleMainDao getInstance() {
        if (instance == null)
            instance = new ScheduleMainDao();
        return instance;
    }

    public List getIds(SQLiteDatabase db) {
        List<Integer> ids = new ArrayList<Integer>();
        Cursor cursor = db.query("schedule_main_table", new String[]{"id"},
                null, null, null, null, null);
        while (cursor.moveToNext()) {
            ids.add(cursor.getInt(cursor.getColumnIndex("id")));
        }
        cursor.close();
        return ids;
    }

    public void insert(Schedule bean, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("id", bean.getServerId());
        db.insert("schedule_main_table", null, values);
    }

    public void delete(Schedule schedule, SQLiteDatabase db) {
        // The int id is appended directly into the where clause, so server id 42 gives "id = 42".
        // Every row holding that id is removed.
        db.delete("schedule_main_table", "id = " + schedule.getServerId(), null);
    }
}
