/*
 * Keeps a local copy of schedule history in schedule_history_table, converting between Schedule
 * objects and rows. insertAll and getAll share one column-to-field mapping: time is stored as
 * text, and the from-contact flag as the strings true and false. clear removes every row, while
 * insertAll only adds rows. No method here opens a transaction.
 */
package com.torbelor.zwy.module.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torbelor.zwy.module.schedule.entity.Schedule;

import java.util.ArrayList;
import java.util.List;

public class ScheduleHistoryDao {
    private ScheduleHistoryDao() {
    }

    private static ScheduleHistoryDao instance;

    public static ScheduleHistoryDao getInstance() {
        if (instance == null)
            instance = new ScheduleHistoryDao();
        return instance;
    }

    public List getAll(SQLiteDatabase db) {
        List<Schedule> schedulelist = new ArrayList<Schedule>();
        Cursor cursor = db.query("schedule_history_table", null, null, null,
                null, null, null);
        // When the table has no rows the loop never runs and an empty list is returned.
        if (cursor != null) {
            Schedule schedule = null;
            while (cursor.moveToNext()) {
                schedule = new Schedule();
                schedule.setServerId(cursor.getInt(cursor.getColumnIndex("id")));
                schedule.setName(cursor.getString(cursor.getColumnIndex("name")));
                schedule.setContactName(cursor.getString(cursor
                        .getColumnIndex("eccode")));
                schedule.setPhone(cursor.getString(cursor
                        .getColumnIndex("phone")));
                schedule.setEvent(cursor.getString(cursor
                        .getColumnIndex("event")));
                schedule.setFestivalName(cursor.getString(cursor
                        .getColumnIndex("title")));
                schedule.setType(cursor.getString(cursor.getColumnIndex("type")));
                // time is stored as text, so Long.parseLong turns "12345" back into 12345. A null
                // or non-numeric value throws NumberFormatException, which nothing here catches.
                schedule.setTime(Long.parseLong(cursor.getString(cursor
                        .getColumnIndex("time"))));
                schedule.setRemark(cursor.getString(cursor.getColumnIndex("date")));
                schedule.setAssigned(cursor.getString(cursor
                        .getColumnIndex("assigned")));
                // Any stored value other than exactly "true", including null, reads as false.
                schedule.setFromContact("true".equals(cursor.getString(cursor.getColumnIndex("isfromcontact"))));
                schedule.setRepeatType(cursor.getString(cursor.getColumnIndex("repeattype")));
                schedule.setFestivalType(cursor.getInt(cursor.getColumnIndex("festvltype")));
                schedule.setScheduleId(cursor.getInt(cursor.getColumnIndex("scheduletype")));
                schedule.setCreater(cursor.getString(cursor.getColumnIndex("creater")));

                schedulelist.add(schedule);
            }
            cursor.close();
        }

        return schedulelist;
    }

    /**
     * Every element must be a Schedule. One ContentValues is reused across the loop and cleared
     * after each insert, so no value from one schedule carries into the next row.
     */
    public void insertAll(List beans, SQLiteDatabase db) {
        Schedule schedule = null;
        ContentValues values = new ContentValues();
        for (int i = 0; i < beans.size(); i++) {
            schedule = (Schedule) beans.get(i);
            values.put("id", schedule.getServerId());
            values.put("name", schedule.getName());
            values.put("eccode", schedule.getContactName());
            values.put("phone", schedule.getPhone());
            values.put("event", schedule.getEvent());
            values.put("title", schedule.getFestivalName());
            values.put("type", schedule.getType());
            // Written as decimal text to match the Long.parseLong in getAll.
            values.put("time", String.valueOf(schedule.getTime()));
            values.put("date", schedule.getRemark());
            values.put("assigned", schedule.getAssigned());
            values.put("isfromcontact", schedule.isFromContact()?"true":"false");
            values.put("repeattype", schedule.getRepeatType());
            values.put("festvltype", schedule.getFestivalType());
            values.put("scheduletype", schedule.getScheduleId());
            values.put("creater", schedule.getCreater());

            db.insert("schedule_history_table", null, values);
            values.clear();
        }
    }

    public void clear(SQLiteDatabase db) {
        // A null where clause makes delete remove all rows of the table.
        db.delete("schedule_history_table", null, null);
    }
}
