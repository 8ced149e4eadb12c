/*
 * Caches home screen content in local tables: a joke in home_joke_table, news items in
 * home_news_table, and single-column value lists in any named table. Each method issues its
 * statements directly on the caller's database, without transactions. News items travel as
 * UserInfo2 objects. insertNews maps their fields to columns and getAllNews reads them back the
 * same way, so the two mappings must be changed together.
 */
package com.torbelor.zwy.module.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torbelor.zwy.information.model.Joke;
import com.torbelor.zwy.information.model.UserInfo2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomeContentDao {
    private HomeContentDao() {
    }

    private static HomeContentDao instance;

    public static HomeContentDao getInstance() {
        if (instance == null) {
            instance = new HomeContentDao();
        }
        return instance;
    }

    /**
     * Every row overwrites the same Joke, so the last row read wins. An empty table yields a Joke
     * with none of its fields set.
     */
    public Joke getJoke(SQLiteDatabase db) {
        Cursor cursor = db.query("home_joke_table", null, null, null, null,
                null, null);
        Joke joke = new Joke();
        while (cursor.moveToNext()) {
            joke.setContent(cursor.getString(cursor.getColumnIndex("content")));
            joke.setPicUrl(cursor.getString(cursor.getColumnIndex("imgpath")));

        }
        cursor.close();
        return joke;
    }

    /**
     * The where clause drops rows whose column is null, so the list holds only the non-null
     * values.
     */
    public List queryColumn(String tablename, String column, SQLiteDatabase db) {
        List<String> list = new ArrayList<String>();
        Cursor cursor = db.query(tablename, new String[]{column}, column
                + " not null", null, null, null, null);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(cursor.getColumnIndex(column)));
        }
        cursor.close();
        return list;
    }

    public void insertJoke(Joke joke, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("imgpath", joke.getPicUrl());
        values.put("content", joke.getContent());
        db.insert("home_joke_table", null, values);
    }

    /**
     * Each element must be a UserInfo2, or the cast throws ClassCastException after earlier items
     * were already inserted. Name goes to id, nickname to title, sex to imgpath, phone to content
     * and city to sourcename.
     */
    public void insertNews(List forinsert, SQLiteDatabase db) {
        Iterator ite = forinsert.iterator();
        while (ite.hasNext()) {
            Object obj = ite.next();
            UserInfo2 news = (UserInfo2) obj;
            ContentValues values = new ContentValues();
            values.put("id", news.getName());
            values.put("title", news.getNickname());
            values.put("imgpath", news.getSex());
            values.put("content", news.getPhone());
            values.put("sourcename", news.getCity());
            db.insert("home_news_table", null, values);
        }
    }

    /**
     * Returns false for a null or empty list, and also when any insert throws; rows inserted
     * before the failure stay in the table. Each element is stored through String.valueOf, so
     * Integer 7 becomes "7" and a null element becomes the text "null".
     */
    public boolean insertValues(String tablename, List values, String column,
                                SQLiteDatabase db) {
        boolean result = true;
        if (values == null || values.isEmpty()) {
            return false;
        }
        try {
            String sql = "insert into " + tablename + " (" + column
                    + ") " + "values(?)";
            for (int i = 0, length = values.size(); i < length; i++) {
                db.execSQL(sql, new Object[]{String.valueOf(values.get(i))});
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Reverses the insertNews mapping, so a UserInfo2 written there comes back with the same five
     * fields set.
     */
    public ArrayList getAllNews(SQLiteDatabase db) {
        ArrayList list = new ArrayList();
        Cursor cursor = db.query("home_news_table", null, null, null, null,
                null, null);
        while (cursor.moveToNext()) {
            UserInfo2 news = new UserInfo2();
            news.setName(cursor.getString(cursor.getColumnIndex("id")));
            news.setPhone(cursor.getString(cursor.getColumnIndex("content")));
            news.setSex(cursor.getString(cursor.getColumnIndex("imgpath")));
            news.setCity(cursor.getString(cursor.getColumnIndex("sourcename")));
            news.setNickname(cursor.getString(cursor.getColumnIndex("title")));
            list.add(news);
        }
        cursor.close();
        return list;
    }

}
